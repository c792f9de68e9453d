package app.session;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import com.google.firebase.messaging.FirebaseMessaging;

import metadata.Metadata;
import rpc.Rpc;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * The topic subscriber: queues subscribe and unsubscribe operations in the shared SessionStore, where they
 * wait for a sync with the server. This app never runs that sync, so only the store is kept.
 */
public final class SessionSubscriber {
    public final SessionStore store;

    public SessionSubscriber(FirebaseMessaging messaging, Metadata metadata, SessionStore store, Rpc rpc, Context context, ScheduledThreadPoolExecutor executor) {
        this.store = store;
    }

    // Queues the operation; a topic outside LockRequest.pattern fails the task and queues nothing.
    public final Task schedule(LockRequest request) {
        Task task = new Task();
        if (!LockRequest.pattern.matcher(request.topic).matches()) {
            task.setException(new IllegalArgumentException("Invalid topic name: " + request.topic));
            return task;
        }
        synchronized (store) {
            store.queue.add(request.operation + "!" + request.topic);
        }
        task.setResult(null);
        return task;
    }
}
