package app.lock

import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry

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
