/*
 * Persists a FIFO of strings in one preferences value. create rebuilds the deque from the stored
 * joined text. add appends under the deque's lock and schedules write on the executor. write
 * stores a joined snapshot of the whole deque, so a write that runs later also carries every
 * earlier add.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of string entries kept in SharedPreferences under one key, joined by ','. The deque is read
 * at once; each change is written back to the preferences on the executor.
 */
public final class PreferencesQueue {
    private static final String KEY = "topic_operation_queue";
    private static final String SEPARATOR = ",";

    public final ArrayDeque<String> deque = new ArrayDeque<>();
    private final SharedPreferences preferences;
    private final Executor executor;

    private PreferencesQueue(SharedPreferences preferences, Executor executor) {
        this.preferences = preferences;
        this.executor = executor;
    }

    // Loads the entries already kept in the preferences.
    public static PreferencesQueue create(SharedPreferences preferences, Executor executor) {
        PreferencesQueue queue = new PreferencesQueue(preferences, executor);
        // The -1 limit keeps trailing empty pieces, and the check below drops every empty one. So
        // a stored "a,,b," loads as a and b, and a missing key loads nothing. An entry holding ','
        // comes back as several entries.
        for (String entry : preferences.getString(KEY, "").split(SEPARATOR, -1)) {
            if (!entry.isEmpty()) {
                queue.deque.add(entry);
            }
        }
        return queue;
    }

    public final void add(String entry) {
        synchronized (deque) {
            deque.add(entry);
        }
        executor.execute(this::write);
    }

    private void write() {
        String joined;
        synchronized (deque) {
            // Joining under the lock keeps an add from changing the deque mid-join; commit then
            // runs outside the lock, so add never waits on the disk write.
            joined = String.join(SEPARATOR, deque);
        }
        preferences.edit().putString(KEY, joined).commit();
    }
}
