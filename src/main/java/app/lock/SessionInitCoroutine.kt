package app.lock

import android.util.Log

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
    // This check sits outside the try, so a cancelled coroutine throws without calling callback or
    // sessionCallback.
    ensureActive()
    Log.d("LockManagerPlugin", "Coroutine is active")
    try {
        Log.d("LockManagerPlugin", "Initialize session with lock: $lockId. UserName: $userName, lockKey: $lockKey")
        client.initializeSession(lock, lockKey, userName)
        Log.d("LockManagerPlugin", "Session was initialized with lock: $lockId. UserName: $userName, lockKey: $lockKey")
        client.action()
        Log.d("LockManagerPlugin", "Action was performed for lock $lockId")
    } catch (e: Exception) {
        Log.e("LockManagerPlugin", "Error while interacting with lock", e)
        // Failures reach both the caller's callback and the session channel; on success callback
        // is not called here.
        callback(Result.failure(e))
        sessionCallback.passThrowable(e.toLockError()) {}
    }
}
