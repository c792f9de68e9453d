/*
 * Builds a TopicsSubscriber each time it is called, finding the process-wide TopicsStore through
 * TopicsStore.storeRef. The lookup and any recreation run under the TopicsStore class lock, so
 * concurrent calls never build two stores at once. A new store gets its queue from a private
 * SharedPreferences file and the executor, and only then is it published in a fresh weak
 * reference. Because only a weak reference is kept, a store that no subscriber holds any more can
 * be collected, and the next call builds another.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import metadata.Metadata;
import prefs.PreferencesQueue;
import rpc.Rpc;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Builds a TopicsSubscriber around the shared TopicsStore, creating the store on first use or
 * after it was collected.
 */
public final class TopicsSubscriberTask implements Callable {
    /**
     * These fields are only passed on to each new TopicsSubscriber, which keeps just the store.
     */
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging messaging;
    public final Metadata metadata;
    public final Rpc rpc;

    public TopicsSubscriberTask(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging, Metadata metadata, Rpc rpc) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.metadata = metadata;
        this.rpc = rpc;
    }

    @Override
    public final Object call() {
        TopicsStore store;
        // The store is shared through a weak reference and recreated once collected.
        synchronized (TopicsStore.class) {
            Reference ref = TopicsStore.storeRef;
            if (ref != null) {
                store = (TopicsStore) ref.get();
            } else {
                store = null;
            }
            // Covers both a reference never set and one whose store was collected.
            if (store == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                store = new TopicsStore();
                // The queue is assigned under the store's monitor, the same one peekTopicOperation holds.
                synchronized (store) {
                    store.queue = PreferencesQueue.create(sharedPreferences, executor);
                }
                // The reference is set only after the queue is assigned, so a caller that takes
                // the store from it never finds a null queue.
                TopicsStore.storeRef = new WeakReference<>(store);
            }
        }
        // Each call returns a new subscriber, though all of them can share one store.
        return new TopicsSubscriber(this.messaging, this.metadata, store, this.rpc, context, executor);
    }
}
