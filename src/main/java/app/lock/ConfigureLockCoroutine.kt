package app.lock

import lockclient.LockClient

internal suspend fun LockClient.configureLock(
    lock: Lock,
    name: String,
    userName_: String,
    secret_: String,
    resultHandler: LockResultHandler,
) {
    // Forwards every argument unchanged to configure.
    configure(lock, name, userName_, secret_, resultHandler)
}
