/*
 * Checks that a TopicsSubscriberTask hands out a new TopicsSubscriber on each call while all of
 * them share one TopicsStore. It also checks which queue entries peekTopicOperation accepts.
 */
package app.session;

import static org.junit.Assert.*;

import android.content.Context;

import prefs.PreferencesQueue;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopicsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    @Test
    public void twoSubscribersShareOneStore() {
        TopicsSubscriberTask task = new TopicsSubscriberTask(context, executor, null, null, null);
        TopicsSubscriber first = (TopicsSubscriber) task.call();
        TopicsSubscriber second = (TopicsSubscriber) task.call();
        assertNotSame(first, second);
        assertSame(first.store, second.store);
    }

    @Test
    public void peekTopicOperationGivesNullForMalformedEntries() {
        TopicsStore store = new TopicsStore();
        // A fresh preferences file starts empty, so the first peek sees no entry. Later entries go
        // into the deque directly and are never written back.
        store.queue = PreferencesQueue.create(context.getSharedPreferences("peek", 0), executor);
        assertNull(store.peekTopicOperation());
        // An empty entry, one without '!' and one with two all give null, while "S!" parses with
        // an empty topic. Each entry doubles as the failure message.
        for (String entry : new String[] {"", "S", "S!a!b"}) {
            store.queue.deque.clear();
            store.queue.deque.add(entry);
            assertNull(entry, store.peekTopicOperation());
        }
        store.queue.deque.clear();
        store.queue.deque.add("S!");
        assertEquals("", store.peekTopicOperation().topic);
    }
}
