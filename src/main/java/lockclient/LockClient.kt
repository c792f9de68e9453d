/*
 * Runs each lock operation as a job object on the dispatcher and gives the job this client as its
 * service holder. configure, performLock and performUnlock convert the job's Kotlin Result and
 * pass it to the Java handler. initializeSession takes no handler and returns whatever its job
 * returns.
 */
package lockclient

import app.lock.Lock
import app.lock.LockKey
import app.lock.LockResultHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lockmanager.LockAcquirer
import lockmanager.LockReleaser
import lockmanager.Registrar
import lockmanager.SessionInitializer
import service.Service
import services.ServiceHolder

/**
 * The lock client the plug-in shares: its tag reader, and the lock jobs run on the dispatcher.
 * Each result goes to the Java handler as a core.Result.
 */
class LockClient(val service: Service, val dispatcher: CoroutineDispatcher) : ServiceHolder {
    override val lockService get() = service

    val tagReader get() = service.reader

    // The user registers under userName; secret is the key the lock asks for, name its client type.
    suspend fun configure(lock: Lock, name: String, userName: String, secret: String, resultHandler: LockResultHandler) =
        withContext(dispatcher) {
            // Registrar takes the user name before the client type, the reverse of this method's
            // parameter order.
            Registrar(lock, userName, name, secret, this@LockClient) { resultHandler.invoke(it.toJavaResult()) }()
        }

    suspend fun initializeSession(lock: Lock, lockKey: LockKey, userName: String) =
        withContext(dispatcher) { SessionInitializer(lock, lockKey, userName, this@LockClient)() }

    suspend fun performLock(lock: Lock, lockKey: LockKey, resultHandler: LockResultHandler) =
        withContext(dispatcher) { LockAcquirer(lock, lockKey, this@LockClient) { resultHandler.invoke(it.toJavaResult()) }() }

    suspend fun performUnlock(lock: Lock, lockKey: LockKey, resultHandler: LockResultHandler) =
        withContext(dispatcher) { LockReleaser(lock, lockKey, this@LockClient) { resultHandler.invoke(it.toJavaResult()) }() }

    /**
     * A failed Result gives a null value together with its exception, which core.Result.of turns
     * into a Failure; a successful one gives its value and no error.
     */
    private fun Result<*>.toJavaResult() = core.Result.of(getOrNull(), exceptionOrNull())
}
