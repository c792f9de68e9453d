/*
 * Drives the lock protocol against a StandInLock: reading the tag into a Lock, registering a key,
 * opening a session, locking and unlocking, an encrypted call, and refusing bad responses and
 * calls. Provider, Reader and the Service behind holder are shared fields. Registrar,
 * SessionInitializer, LockAcquirer and LockReleaser reach the Service through holder, run when
 * invoked, and report through a callback.
 */
package smack.session

import app.lock.Lock
import app.lock.LockKey
import device.StandInLock
import errors.ResponseException
import exceptions.DecryptionException
import exceptions.ResponseFlagsException
import exceptions.SmackException
import factory.Factory
import function.AppFunctions
import header.HeaderResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import lockmanager.LockAcquirer
import lockmanager.LockReleaser
import lockmanager.Registrar
import lockmanager.SessionInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import provider.Provider
import reader.Reader
import service.Service
import service.callFunction
import services.ServiceHolder
import transport.LockTransportOrCallbackHolder
import android.nfc.tech.NfcA

@RunWith(RobolectricTestRunner::class)
class LockProtocolTest {
    private val device = StandInLock(0x1234)
    private val provider = Provider(Factory(22))
    private val reader = Reader(provider, LockTransportOrCallbackHolder(12, provider))
    private val holder = object : ServiceHolder {
        override val lockService = Service(provider, reader)
    }

    private fun readLock(): Lock = runBlocking { reader.read(NfcA.get(device.tag())) }

    @Test
    fun readsTheLockAndHandsItToTheReader() = runBlocking {
        val lock = readLock()
        // The id comes from the StandInLock, and a lock that has never been registered reads as
        // new.
        assertEquals(0x1234L, lock.id)
        assertTrue(lock.isNew)
        assertEquals(lock, reader.tags().first())
    }

    @Test
    fun locksAndUnlocksOnlyWithTheRegisteredKey() = runBlocking {
        val lock = readLock()
        var key: LockKey? = null
        // getOrThrow makes a failed registration throw out of the test rather than leave key null.
        Registrar(lock, "alice", "USER", "secret", holder) { key = it.getOrThrow() }()
        SessionInitializer(lock, key!!, "alice", holder)()
        var result: Result<Unit>? = null
        LockAcquirer(lock, key!!, holder) { result = it }()
        assertTrue(result!!.isSuccess && device.isLocked)
        assertEquals("Locking...", holder.lockService.progress.dialog.lastMessage)

        // A key that was never registered with this lock.
        val otherKey = LockKey("00".repeat(16))
        // With the wrong key, starting a session throws. The releaser below reports the same
        // failure through its result instead and leaves the lock locked.
        assertThrows(DecryptionException::class.java) { runBlocking { SessionInitializer(lock, otherKey, "eve", holder)() } }
        LockReleaser(lock, otherKey, holder) { result = it }()
        assertTrue(result!!.exceptionOrNull() is DecryptionException && device.isLocked)
        LockReleaser(lock, key!!, holder) { result = it }()
        assertTrue(result!!.isSuccess)
        assertFalse(device.isLocked)
    }

    @Test
    fun decryptsWhatTheLockEncrypted() = runBlocking {
        val lock = readLock()
        val key = holder.lockService.register(lock.id, "bob", 1L, "k", "USER").bytes
        val mailbox = reader.session.readMailboxAddress()
        val payload = "hello lock".toByteArray()
        // The last two address bytes match the lock id 0x1234. After decryption, the answer must
        // be the same text that was sent.
        val answer = reader.session.callFunction(mailbox, byteArrayOf(0, 0, 0x12, 0x34), AppFunctions.INIT_SESSION, payload, key)
        assertEquals(String(payload), String(answer))
    }

    @Test
    fun refusesInvalidResponsesAndCalls() {
        val session = reader.session
        // 0,0,1,4 is refused as a decryption failure and 0,0,1,0 as a flag error listing
        // ERROR_INVALID_DATA, while 0,0,0,2 passes.
        assertThrows(DecryptionException::class.java) { session.checkHeaderResponse(HeaderResponse(byteArrayOf(0, 0, 1, 4))) }
        val flags = assertThrows(ResponseFlagsException::class.java) { session.checkHeaderResponse(HeaderResponse(byteArrayOf(0, 0, 1, 0))) }
        assertEquals(listOf(HeaderFlag.ERROR_INVALID_DATA), flags.flags)
        session.checkHeaderResponse(HeaderResponse(byteArrayOf(0, 0, 0, 2)))

        val lock = readLock()
        assertThrows(ResponseException::class.java) { runBlocking { session.callAppFunction() } }
        // Registering for id 7, which is not the lock just read, is refused.
        assertThrows(SmackException::class.java) { runBlocking { holder.lockService.register(7, "x", 1, "k", "USER") } }
        val wrongId = Lock(lock.id + 1, false, lock.mailBox)
        // The provider now reports the wrong id too, so Registrar hits a response-flags failure
        // and hands it to its callback instead of throwing.
        provider.lockId = wrongId.id
        var result: Result<LockKey?>? = null
        runBlocking { Registrar(wrongId, "x", "USER", "k", holder) { result = it }() }
        assertTrue(result!!.exceptionOrNull() is ResponseFlagsException)
    }
}
