package app.lock

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

import kotlin.coroutines.Continuation

import lockclient.LockClient

// Handles every discovered tag; failures restart the flow as long as the plugin agrees.
internal suspend fun LockManagerPlugin.sessionStart(client: LockClient) {
    // A failure is offered to shouldRetry: true resubscribes to tags(), false ends collection with
    // the error.
    client.tagReader.tags()
        .onEach { onTagDiscovered(it) }
        .retry { shouldRetry(it) }
        .cancellable()
        .collect()
}

// Each discovered lock goes to LockCollector, which announces it and answers the waiting requests.
private fun LockManagerPlugin.onTagDiscovered(lock: Lock) {
    LockCollector(this, null).invoke(lock, null)
}

// CollectLockErrorContinuation reports the failure and answers whether to resubscribe.
private fun LockManagerPlugin.shouldRetry(cause: Throwable) =
    CollectLockErrorContinuation(this, null).invoke(cause, null) as Boolean

/**
 * Collects the tags of the shared lock client for the plug-in's lifetime.
 */
internal class SessionStartCoroutine(
    private val plugin: LockManagerPlugin,
    completion: Continuation<*>?,
) : suspend (LockClient) -> Unit {
    override suspend fun invoke(client: LockClient) = plugin.sessionStart(client)
}
