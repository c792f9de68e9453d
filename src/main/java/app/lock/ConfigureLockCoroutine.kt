/*
 * Adapts a configure request to a coroutine: ConfigureLockCoroutine keeps the lock, names, secret
 * and result handler, and when invoked with a LockClient passes them unchanged to configure, whose
 * outcome reaches resultHandler.
 */
package app.lock

import kotlin.coroutines.Continuation

import lockclient.LockClient

internal suspend fun LockClient.configureLock(
    lock: Lock,
    name: String,
    userName: String,
    secret: String,
    resultHandler: LockResultHandler,
) {
    configure(lock, name, userName, secret, resultHandler)
}

/**
 * Registers the user with the acquired lock; resultHandler gets the lock's key.
 */
internal class ConfigureLockCoroutine(
    private val lock: Lock,
    private val name: String,
    private val userName: String,
    private val secret: String,
    private val resultHandler: LockResultHandler,
    completion: Continuation<*>?,
) : suspend (LockClient) -> Unit {
    override suspend fun invoke(client: LockClient) = client.configureLock(lock, name, userName, secret, resultHandler)
}
