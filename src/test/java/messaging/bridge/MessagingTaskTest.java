/*
 * Checks MessagingTask, which is built from an argument map, a Task and an integer kind and is run
 * directly on the test thread, so the Task's exception can be read at once. The kind picks the
 * action: 0 sets a crash key, 1 logs, 2 sets the user, 3 and 5 subscribe and unsubscribe a topic,
 * 4 stores the export flag, and other kinds send a message. Each test reads the effect from the
 * Crashlytics core, the topics store, shared preferences or the sent list.
 */
package messaging.bridge;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import app.session.TopicOperation;
import app.session.TopicsSubscriber;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagingTaskTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Gives the tests a default FirebaseApp before any getInstance call.
        FirebaseApp.initializeApp(context);
    }

    private static Task run(int kind, Map args) {
        Task callback = new Task();
        new MessagingTask(args, callback, kind).run();
        return callback;
    }

    @Test
    public void crashReportingKeepsKeyLogAndUser() {
        CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
        assertNull(run(0, Map.of("key", "door", "value", "front")).exception);
        assertNull(run(1, Map.of("message", "opened")).exception);
        assertNull(run(2, Map.of("identifier", "user-7")).exception);
        assertEquals("front", core.keys.get("door"));
        // A log entry is a number, a space, then the message text.
        assertTrue(core.controller.log.get(core.controller.log.size() - 1).matches("\\d+ opened"));
        assertEquals("user-7", core.userId);
    }

    @Test
    public void subscribeAndUnsubscribeQueueTopicOperations() {
        TopicsSubscriber subscriber = (TopicsSubscriber) FirebaseMessaging.getInstance().topicsSubscriberTask.result;
        subscriber.store.queue.deque.clear(); // the store outlives a test
        assertNull(run(3, Map.of("topic", "news")).exception);
        assertNull(run(5, Map.of("topic", "news")).exception);
        // Entries are stored as the operation letter, '!', then the topic, in the order they were
        // queued.
        assertEquals(List.of("S!news", "U!news"), new ArrayList<>(subscriber.store.queue.deque));
        // peek returns the oldest entry, split back into its operation and topic.
        TopicOperation oldest = subscriber.store.peekTopicOperation();
        assertEquals("S", oldest.operation);
        assertEquals("news", oldest.topic);
    }

    @Test
    public void exportToBigQueryIsStored() {
        assertNull(run(4, Map.of("enabled", true)).exception);
        assertTrue(context.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("export_to_big_query", false));
    }

    @Test
    public void otherKindSendsMessage() {
        assertNull(run(9, Map.of("to", "server@fcm", "data", Map.of("lock", "1"))).exception);
        List<com.google.firebase.messaging.RemoteMessage> sent = FirebaseMessaging.getInstance().sent;
        assertEquals("server@fcm", sent.get(sent.size() - 1).to);
        assertEquals("1", sent.get(sent.size() - 1).data.get("lock"));
    }

    @Test
    public void missingOrMistypedArgumentFailsAndChangesNothing() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        TopicsSubscriber subscriber = (TopicsSubscriber) messaging.topicsSubscriberTask.result;
        int queued = subscriber.store.queue.deque.size();
        // Each call below breaks one argument: a missing one gives NullPointerException, a wrongly
        // typed one ClassCastException.
        assertTrue(run(0, Map.of("key", "missing")).exception instanceof NullPointerException);
        assertTrue(run(2, Map.of("identifier", 7)).exception instanceof ClassCastException);
        assertTrue(run(3, Map.of()).exception instanceof NullPointerException);
        // A topic containing '!', the separator of stored entries, fails with
        // IllegalArgumentException as the cause.
        assertTrue(run(5, Map.of("topic", "a!b")).exception.getCause() instanceof IllegalArgumentException);
        assertTrue(run(4, Map.of("enabled", "yes")).exception instanceof ClassCastException);
        assertTrue(run(6, Map.of("data", Map.of())).exception instanceof NullPointerException);
        // The failed calls must leave no crash key, queued operation, preference or sent message
        // behind.
        assertFalse(FirebaseCrashlytics.getInstance().core.keys.containsKey("missing"));
        assertEquals(queued, subscriber.store.queue.deque.size());
        assertFalse(context.getSharedPreferences("com.google.firebase.messaging", 0).contains("export_to_big_query"));
        assertTrue(messaging.sent.isEmpty());
    }
}
