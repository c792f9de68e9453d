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
public class SessionStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);

    @Test
    public void twoSubscribersShareOneStore() {
        LockSetupTask task = new LockSetupTask(context, executor, null, null, null);
        SessionSubscriber first = (SessionSubscriber) task.call();
        SessionSubscriber second = (SessionSubscriber) task.call();
        assertNotSame(first, second);
        assertSame(first.store, second.store);
    }

    @Test
    public void peekLockGivesNullForMalformedEntries() {
        SessionStore store = new SessionStore();
        store.queue = PreferencesQueue.create(context.getSharedPreferences("peek", 0), executor);
        assertNull(store.peekLock());
        for (String entry : new String[] {"", "S", "S!a!b"}) {
            store.queue.deque.clear();
            store.queue.deque.add(entry);
            assertNull(entry, store.peekLock());
        }
        store.queue.deque.clear();
        store.queue.deque.add("S!");
        assertEquals("", store.peekLock().topic);
    }
}
