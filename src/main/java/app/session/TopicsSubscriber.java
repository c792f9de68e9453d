/*
 * Checks topic requests and appends them to the shared queue as "operation!topic" strings, for
 * example "S!news". The constructor keeps the store and does nothing with its other arguments.
 */
package app.session;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import com.google.firebase.messaging.FirebaseMessaging;

import metadata.Metadata;
import rpc.Rpc;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The topic subscriber: queues subscribe and unsubscribe operations in the shared TopicsStore, where they
 * wait for a sync with the server. This app never runs that sync, so only the store is kept.
 */
public final class TopicsSubscriber {
    public final TopicsStore store;

    public TopicsSubscriber(FirebaseMessaging messaging, Metadata metadata, TopicsStore store, Rpc rpc, Context context, ScheduledThreadPoolExecutor executor) {
        this.store = store;
    }

    // Queues the operation; a topic outside TopicOperation.pattern fails the task and queues nothing.
    public final Task schedule(TopicOperation topicOperation) {
        Task task = new Task();
        // The whole topic must match, so an empty topic, or one holding '!' or ',', fails before
        // it reaches the queue, where peekTopicOperation could not split it back into two parts.
        if (!TopicOperation.pattern.matcher(topicOperation.topic).matches()) {
            task.setException(new IllegalArgumentException("Invalid topic name: " + topicOperation.topic));
            return task;
        }
        // The add runs under the store's monitor, the same one peekTopicOperation holds, so this
        // add and a peek never run at once.
        synchronized (store) {
            store.queue.add(topicOperation.operation + "!" + topicOperation.topic);
        }
        // A valid topic completes the task at once with a null result.
        task.setResult(null);
        return task;
    }
}
