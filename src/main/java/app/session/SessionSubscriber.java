package app.session;

import android.content.Context;

import F1.j_2;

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
    public final j_2 schedule(LockRequest request) {
        j_2 task = new j_2();
        if (!LockRequest.pattern.matcher(request.topic).matches()) {
            task.a(new IllegalArgumentException("Invalid topic name: " + request.topic));
            return task;
        }
        synchronized (store) {
            store.queue.add(request.operation + "!" + request.topic);
        }
        task.b(null);
        return task;
    }
}
