/*
 * Drives the lock plug-in through Flutter messages under Robolectric. start() builds and resumes
 * MainActivity, takes the engine's messenger and first plug-in, and records every onDiscovered and
 * onError callback. Tests then send API messages with send or call, and present tags the way
 * foreground dispatch delivers them. Each StandInLock supplies a tag and keeps a locked state, so
 * replies, callbacks and device state are asserted together.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;

import com.cynonia.americanstoragesouth.MainActivity;

import device.StandInLock;

import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;

import messenger.BinaryMessenger;
import messenger.MessageCodec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import session.Channel;

/** The plug-in driven as the Dart side drives it: messages on the started MainActivity's engine. */
@RunWith(RobolectricTestRunner.class)
public class LockPluginTest {
    /**
     * Full channel names are these prefixes plus a method name, for example API + "getLock".
     */
    private static final String API = "dev.flutter.pigeon.nfc_lock_manager.NfcLockManagerApi.";
    private static final String CALLBACKS = "dev.flutter.pigeon.nfc_lock_manager.NfcLockSessionCallbackApi.";
    /**
     * Each entry is the first argument of one callback message, in arrival order; tests poll these
     * lists through await.
     */
    private final List<Object> discovered = new CopyOnWriteArrayList<>();
    private final List<Object> errors = new CopyOnWriteArrayList<>();
    private ActivityController<MainActivity> controller;
    private BinaryMessenger messenger;
    private LockManagerPlugin plugin;

    @Before
    public void start() {
        // Set before setup, so NFC is already a system feature when the activity starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        messenger = controller.get().engine.executor.messenger;
        // The tests rely on the lock plug-in being the engine's first registered plug-in.
        plugin = (LockManagerPlugin) controller.get().engine.plugins.get(0);
        // The callback API's codec decodes these messages, so the lists hold Lock and LockError
        // objects.
        MessageCodec codec = (MessageCodec) NfcLockSessionCallbackApi.codec.getValue();
        new Channel(messenger, CALLBACKS + "onDiscovered", codec, null).setMessageHandler((m, r) -> discovered.add(((List<?>) m).get(0)));
        new Channel(messenger, CALLBACKS + "onError", codec, null).setMessageHandler((m, r) -> errors.add(((List<?>) m).get(0)));
    }

    @After
    public void stop() {
        // The lock client is shared: an old plug-in must not collect the next test's tags.
        CoroutineScopeKt.cancel(plugin, null);
        // Draining the main looper runs whatever this test left queued, before the next test
        // builds its activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Completes with the decoded reply list: one element on success, or a list whose first element
     * names the exception on failure.
     */
    private CompletableFuture<Object> send(String method, Object... args) {
        CompletableFuture<Object> reply = new CompletableFuture<>();
        new Channel(messenger, API + method, NfcLockManagerApi.codecInstance(), null).send(Arrays.asList(args), reply::complete);
        return reply;
    }

    private Object call(String method, Object... args) {
        CompletableFuture<Object> reply = send(method, args);
        // Replies can depend on main-looper work and background coroutines, so the future is
        // polled instead of joined at once.
        await(reply::isDone);
        return reply.join();
    }

    private static void await(BooleanSupplier done) {
        // Gives up after ten seconds of wall-clock time, failing with "no answer".
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            // Each pass runs queued main-thread work; the yield gives other threads a turn.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    private void present(StandInLock lock) {
        present(lock.tag());
    }

    // Tags come as foreground dispatch delivers them: the NFC service fills the tag into the
    // activity's PendingIntent, which starts the single-top activity again.
    private void present(Tag tag) {
        try {
            // Uses the PendingIntent that the shadow adapter recorded from the activity's
            // foreground dispatch.
            shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).getIntent().send(controller.get(), 0,
                    new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        // Robolectric only records the activity start; newIntent hands that intent to the running
        // activity through onNewIntent.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void mainActivityStartsAndThePluginAnswersIsAvailable() {
        // setup() has already taken the activity through onResume.
        assertTrue(controller.get().getLifecycle().getCurrentState().name().equals("RESUMED"));
        shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).setEnabled(true);
        // Each reply wraps the result in a one-element list; availability follows the adapter's
        // enabled flag on every call.
        assertEquals(List.of(true), call("isAvailable"));
        shadowOf(NfcAdapter.getDefaultAdapter(controller.get())).setEnabled(false);
        assertEquals(List.of(false), call("isAvailable"));

        // MainActivity's method channel implements no method.
        CompletableFuture<Object> methodReply = new CompletableFuture<>();
        messenger.send("method_channel", new StandardMessageCodec().encodeMessage(Arrays.asList("anything", null)), methodReply::complete);
        assertNull(methodReply.join());

        // Tags come to the resumed activity alone.
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(controller.get());
        // The shadow adapter records which activity enabled foreground dispatch on resume, and
        // which disabled it on pause.
        assertEquals(controller.get(), shadowOf(adapter).getEnabledActivity());
        controller.pause();
        assertEquals(controller.get(), shadowOf(adapter).getDisabledActivity());
    }

    @Test
    public void sessionMethodsReplyNull() {
        // Void methods reply with a list holding one null.
        List<Object> none = Arrays.asList((Object) null);
        assertEquals(none, call("startSession", "ann", new LockKey("00"), null));
        assertEquals("ann", plugin.userName);
        assertEquals(none, call("stopSession", null, null));
        assertEquals(none, call("disconnect", (Object) null));
        assertEquals(none, call("setLockKey", "door", new LockKey("00")));
    }

    @Test
    public void aTagAnswersGetLockAndIsAnnounced() {
        // Sent before any tag, so the reply stays pending until a readable lock is presented.
        CompletableFuture<Object> reply = send("getLock");
        // A tag without NfcA (here NfcB alone) reads nothing.
        present(new Tag(new byte[4], new int[]{2}, new Bundle[]{new Bundle()}, 1, 0L, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reply.isDone());

        // StandInLock(7) reads as a new lock with id 7, completing the pending getLock.
        present(new StandInLock(7));
        await(reply::isDone);
        Lock lock = (Lock) ((List<?>) reply.join()).get(0);
        assertEquals(7, lock.id);
        assertTrue(lock.isNew);
        // The read is announced once through onDiscovered as well as answering getLock; the NfcB
        // tag announced nothing.
        assertEquals(1, discovered.size());
        assertEquals(7, ((Lock) discovered.get(0)).id);
    }

    @Test
    public void registeredUserLocksAndUnlocks() {
        StandInLock device = new StandInLock(9);
        Lock lock = new Lock(9, true, null);
        // registerLock is sent before the tag appears and completes only after device 9 has been
        // read; its reply holds the new user's key.
        CompletableFuture<Object> registered = send("registerLock", lock, "door", "ann", "secret");
        present(device);
        await(registered::isDone);
        LockKey key = (LockKey) ((List<?>) registered.join()).get(0);

        call("startSession", "ann", key, null);
        // The device's locked state confirms that each command reached it.
        assertEquals(Arrays.asList((Object) null), call("lock", lock, key));
        assertTrue(device.isLocked());
        assertEquals(Arrays.asList((Object) null), call("unlock", lock, key));
        assertFalse(device.isLocked());

        // A key the lock did not issue fails the call: the reply names DecryptionException, the
        // device stays unlocked, and onError reports an error of type 4.
        List<?> refused = (List<?>) call("lock", lock, new LockKey("00112233445566778899aabbccddeeff"));
        assertEquals("DecryptionException", refused.get(0));
        assertFalse(device.isLocked());
        // onError can arrive after the reply, so it is awaited on its own.
        await(() -> !errors.isEmpty());
        assertEquals(4, ((LockError) errors.get(0)).type);
    }

    @Test
    public void registeringAnotherLockThanTheOneReadFails() {
        // The request names lock 1 while the tag in range reports 2, so registration is refused
        // and the reply names IllegalAccessException.
        CompletableFuture<Object> reply = send("registerLock", new Lock(1, true, null), "door", "ann", "secret");
        present(new StandInLock(2));
        await(reply::isDone);
        assertEquals("IllegalAccessException", ((List<?>) reply.join()).get(0));
    }

    @Test
    public void failedReadsAndFailuresInLaunchedJobsReachOnError() {
        CompletableFuture<Object> reply = send("getLock");
        StandInLock lost = new StandInLock(8);
        // After takeAway, the tag cannot be read, so the read fails with TagLostException.
        lost.takeAway();
        present(lost);
        await(reply::isDone);
        assertEquals("TagLostException", ((List<?>) reply.join()).get(0));
        // A failed read starts no session.
        assertNull(plugin.session);
        await(() -> errors.size() == 1);
        // The same failure also reaches onError, as type 6.
        assertEquals(6, ((LockError) errors.get(0)).type);

        // Tags are still collected after the failure.
        present(new StandInLock(7));
        await(() -> discovered.size() == 1);
        // The failed read was never announced, so this lock is the first entry.
        assertEquals(7, ((Lock) discovered.get(0)).id);

        // launch runs the given job with the plug-in's client; an exception thrown inside it
        // reaches onError as well.
        plugin.launch((client, continuation) -> {
            throw new IllegalStateException("job failed");
        });
        await(() -> errors.size() == 2);
        // The job's exception message becomes the error's message, with type 6.
        assertEquals(new LockError(6, "job failed"), errors.get(1));
    }

    @Test
    public void codecRoundTripsItsTypesAndRejectsAnUnknownErrorCode() {
        // Encodes all three values as one message and decodes them with the same codec instance.
        MessageCodec codec = NfcLockManagerApi.codecInstance();
        List<Object> values = new ArrayList<>(List.of(new LockKey("0a"), new LockError(4, "wrong")));
        values.add(new Lock(3, false, new byte[]{1, 2}));
        List<?> decoded = (List<?>) codec.decodeMessage(codec.encodeMessage(values));
        // LockKey and LockError are compared with equals; Lock is checked field by field, its
        // mailbox bytes with Arrays.equals.
        assertEquals(values.subList(0, 2), decoded.subList(0, 2));
        Lock lock = (Lock) decoded.get(2);
        assertEquals(3, lock.id);
        assertFalse(lock.isNew);
        assertTrue(Arrays.equals(new byte[]{1, 2}, lock.mailBox));

        ByteBuffer error = codec.encodeMessage(new LockError(1, null));
        // The absolute put overwrites the byte at index 4 with 99 without moving the buffer's
        // position; decoding must then fail with NullPointerException.
        error.put(4, (byte) 99);
        try {
            codec.decodeMessage(error);
            fail();
        } catch (NullPointerException expected) {
            // An unknown error code has no LockErrorType.
        }
    }
}
