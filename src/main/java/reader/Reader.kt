/*
 * Makes each tag the provider's tag in range, then asks the lock for its mailbox address and info
 * over the session. It records the reported id in the provider, the only id Client.call then
 * accepts. The session created here is the one Service and Client reuse, so every exchange with
 * the lock goes through the same transport. Each result, success or failure, is queued for tags()
 * and also returned to the caller.
 */
package reader

import android.nfc.tech.NfcA
import app.lock.Lock
import function.AppFunctions
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import provider.Provider
import service.callFunction
import smack.session.SmackSession
import transport.LockTransportOrCallbackHolder
import java.nio.ByteBuffer

/**
 * Reads the lock on each discovered tag and hands it, or the failure to read it, on to the
 * collector of [tags].
 */
class Reader(private val provider: Provider, transport: LockTransportOrCallbackHolder) {
    val session = SmackSession(provider.logger, transport)
    /**
     * Unlimited capacity means trySend never drops a result for lack of room, even before anyone
     * collects.
     */
    private val locks = Channel<Result<Lock>>(Channel.UNLIMITED)

    /**
     * Each lock read, once, in order; a lock read before collection starts waits for it. A failed
     * read ends the flow with its error; collecting again goes on with the next read.
     */
    fun tags(): Flow<Lock> = locks.receiveAsFlow().map { it.getOrThrow() }

    /**
     * Makes [tag] the lock in range and reads it: the id it reports, whether it has no user yet
     * (isNew) and its mailbox address. The lock, or the failure, is handed on to [tags] and
     * returned.
     */
    suspend fun read(tag: NfcA): Lock {
        val previous = provider.tag
        if (previous != null && previous !== tag) {
            runCatching { previous.close() }
        }
        provider.tag = tag
        // Cleared before the read, so a call for the previous lock id is refused while the new tag
        // is read and after its read fails.
        provider.lockId = null
        val lock = runCatching {
            val mailbox = session.readMailboxAddress()
            val info = session.callFunction(mailbox, ByteArray(4), AppFunctions.INFO, byteArrayOf(), null)
            // The id is the first four bytes, big-endian, widened as unsigned: 00 00 00 07 01
            // gives id 7 and isNew true, and FF FF FF FF gives 4294967295. An answer shorter than
            // five bytes throws inside runCatching and becomes a failure.
            Lock(ByteBuffer.wrap(info).int.toLong() and 0xFFFFFFFFL, info[4].toInt() == 1, mailbox.bytes)
        }
        lock.onSuccess { provider.lockId = it.id }
        locks.trySend(lock)
        return lock.getOrThrow()
    }
}
