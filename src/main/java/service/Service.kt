/*
 * Builds its Client on the reader's session, so registration and commands share the transport and
 * the in-range check with tag reads. register passes no key to the call. progress only holds the
 * last message set on its dialog.
 */
package service

import keys.KeyBytes
import provider.Provider
import reader.Reader
import function.AppFunctions
import mapping.LockMappers

/**
 * The lock service: registers users on the lock in range, runs its sessions and commands through
 * [client], and keeps the progress message of the running operation.
 */
class Service(provider: Provider, val reader: Reader) {
    val client = Client(reader.session, provider)
    val progress = Progress()

    /** Registers [clientName] on the lock; the lock answers with the new user's key. */
    suspend fun register(lockId: Long, clientName: String, seconds: Long, clientKey: String, clientType: String): KeyBytes {
        // The seconds word is followed by the name, key and type joined with NUL characters: 0
        // seconds with "ann", "k" and "t" gives 4 + 7 = 11 bytes.
        val payload = LockMappers.toWord(seconds) + "$clientName\u0000$clientKey\u0000$clientType".toByteArray()
        return KeyBytes(client.call(lockId, AppFunctions.REGISTER, payload, null))
    }
}

class Progress {
    val dialog = ProgressMessage()
}

/** Stands for the progress dialog: keeps the last message it was given. */
class ProgressMessage {
    var lastMessage: String? = null
        /**
         * Only setMessage changes it, so it holds the last message given, or null before any.
         */
        private set

    fun setMessage(message: String) {
        lastMessage = message
    }
}
