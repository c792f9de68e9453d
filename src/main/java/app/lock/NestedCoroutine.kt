package app.lock

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

import lockclient.LockClient

/**
 * Runs action with client as its receiver.
 */
internal suspend fun nested(
    action: suspend LockClient.() -> Unit,
    client: LockClient,
) = client.action()

/**
 * Launched in the plug-in's scope: runs coroutine with the shared lock client.
 */
internal class NestedCoroutine(
    private val coroutine: suspend LockClient.() -> Unit,
    private val client: LockClient,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = nested(coroutine, client)
}
