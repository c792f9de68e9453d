package app.lock

import lockclient.LockClient

/**
 * Runs action with client as its receiver.
 */
internal suspend fun nested(
    action: suspend LockClient.() -> Unit,
    client: LockClient,
) = client.action()
