/*
 * Runs one lock command inside a session. sessionInit checks that the coroutine is active,
 * initialises the client's session for the lock, the key and the plugin's stored user name, then
 * runs the action. interact casts the suspend lambda so the plugin member can take it.
 * SessionInitCoroutine turns a failure into a core.Result for errorCallback.
 */
package app.lock

import android.util.Log

import errors.toLockError

import kotlin.coroutines.Continuation

import kotlinx.coroutines.ensureActive

import lockclient.LockClient

internal suspend fun LockManagerPlugin.sessionInit(
    lock: Lock,
    lockKey: LockKey,
    client: LockClient,
    action: suspend LockClient.() -> Unit,
    callback: (Result<Unit>) -> Unit,
) {
    val lockId = lock.id
    Log.d("LockManagerPlugin", "Check is coroutine active")
    // This check sits before the try, so a cancelled coroutine throws CancellationException
    // without reaching callback or sessionCallback.
    ensureActive()
    Log.d("LockManagerPlugin", "Coroutine is active")
    try {
        Log.d("LockManagerPlugin", "Initialize session with lock: $lockId. UserName: $userName, lockKey: $lockKey")
        // The action runs only after this call returns, so it always finds an initialised session.
        client.initializeSession(lock, lockKey, userName)
        Log.d("LockManagerPlugin", "Session was initialized with lock: $lockId. UserName: $userName, lockKey: $lockKey")
        client.action()
        Log.d("LockManagerPlugin", "Action was performed for lock $lockId")
    } catch (e: Exception) {
        Log.e("LockManagerPlugin", "Error while interacting with lock", e)
        // callback is called only on failure; a successful run reports nothing here.
        callback(Result.failure(e))
        sessionCallback.sendError(e.toLockError()) {}
    }
}

/**
 * Kotlin callers hand interact a suspend lambda; the Java member takes it as the Function2 it
 * compiles to.
 */
@Suppress("UNCHECKED_CAST")
internal fun LockManagerPlugin.interact(
    lock: Lock,
    lockKey: LockKey,
    callback: LockResultHandler,
    action: suspend LockClient.() -> Unit,
) = interact(lock, lockKey, callback, action as Function2<LockClient, Continuation<Unit>, Any?>)

/**
 * Runs sessionInit for one lock command; a failure reaches errorCallback as a core.Result.
 */
internal class SessionInitCoroutine(
    private val plugin: LockManagerPlugin,
    private val lock: Lock,
    private val lockKey: LockKey,
    private val action: suspend LockClient.() -> Unit,
    private val errorCallback: (Any?) -> Any?,
    completion: Continuation<*>?,
) : suspend (LockClient) -> Unit {
    override suspend fun invoke(client: LockClient) = plugin.sessionInit(lock, lockKey, client, action) {
        errorCallback(core.Result.of(it.getOrNull(), it.exceptionOrNull()))
    }
}
