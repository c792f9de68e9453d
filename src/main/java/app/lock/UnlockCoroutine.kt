/*
 * Logs the lock and key, then passes them with the handler to performUnlock.
 */
package app.lock

import android.util.Log

import lockclient.LockClient

internal suspend fun LockClient.unlock(
    lock: Lock,
    lockKey: LockKey,
    resultHandler: LockResultHandler,
) {
    Log.d("LockManagerPlugin", "Trying to unlock $lock with $lockKey")
    performUnlock(lock, lockKey, resultHandler)
}
