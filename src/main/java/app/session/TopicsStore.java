/*
 * Holds the queue that all TopicsSubscriber instances share and parses its head back into a
 * TopicOperation. TopicsSubscriberTask finds or recreates the store through the weak storeRef.
 */
package app.session;

import android.text.TextUtils;

import prefs.PreferencesQueue;

import java.lang.ref.WeakReference;

public final class TopicsStore {
    public static WeakReference storeRef;

    public PreferencesQueue queue;

    // Reads the oldest queued entry without removing it; entries are two parts separated by '!'.
    public final synchronized TopicOperation peekTopicOperation() {
        String head;
        PreferencesQueue pending = this.queue;

        synchronized (pending.deque) {
            head = pending.deque.peek();
        }
        String[] parts;

        // The -1 limit keeps trailing empty parts, so "a!" gives two parts; a null or empty head,
        // or any other part count, gives null.
        return TextUtils.isEmpty(head) ? null : ((parts = head.split("!", -1)).length == 2) ? new TopicOperation(parts[0], parts[1]) : null;
    }
}
