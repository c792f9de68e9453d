package messaging.bridge;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.google.firebase.crashlytics.internal.common.LogTask;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Map;
import java.util.Objects;

import app.session.TopicOperationContinuation;
import app.typeface.TypefaceCompatImpl;

/**
 * Runs one bridge call selected by kind, with arguments from args. On success callback.setResult(null) is
 * called; any exception, including a missing or mistyped argument, goes to callback.setException instead.
 */
public final class MessagingTask implements Runnable {
    public final int kind;
    public final Map args;
    public final Task callback;

    public MessagingTask(Map args, Task callback, int kind) {
        this.kind = kind;
        this.args = args;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                try {
                    Object keyArg = args.get("key");
                    // A missing or null entry throws NullPointerException here, and a non-String
                    // value fails the cast below; both reach callback.setException, so nothing is stored.
                    Objects.requireNonNull(keyArg);
                    String key = (String) keyArg;
                    Object valueArg = args.get("value");
                    Objects.requireNonNull(valueArg);
                    String value = (String) valueArg;
                    FirebaseCrashlytics.getInstance().setCustomKey(key, value);
                    callback.setResult(null);
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            case 1: {
                try {
                    Object messageArg = args.get("message");
                    Objects.requireNonNull(messageArg);
                    String message = (String) messageArg;
                    CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
                    // The message is queued with the time elapsed since start
                    long elapsedMillis = System.currentTimeMillis() - core.startTime;
                    CrashlyticsController controller = core.controller;
                    controller.getClass();
                    // elapsedMillis is a primitive fixed at this point, so the entry keeps the
                    // time of this call however late controller.backgroundWorker runs the task.
                    controller.backgroundWorker.submit(new LogTask(controller, elapsedMillis, message));
                    callback.setResult(null);
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            case 2: {
                try {
                    Object identifierArg = args.get("identifier");
                    Objects.requireNonNull(identifierArg);
                    String identifier = (String) identifierArg;
                    FirebaseCrashlytics.getInstance().setUserId(identifier);
                    callback.setResult(null);
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            case 3: {
                try {
                    // getInstance runs before the topic is checked, so a missing topic fails
                    // through callback.setException only after this call.
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    Object topicArg = args.get("topic");
                    Objects.requireNonNull(topicArg);
                    String topic = (String) topicArg;
                    // Differs from case 5 only in the second TopicOperationContinuation argument, 1 here and 0 there.
                    TypefaceCompatImpl.await(messaging.topicsSubscriberTask.onSuccessTask(new TopicOperationContinuation(topic, 1)));
                    callback.setResult(null);
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            case 4: {
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    Object enabledArg = args.get("enabled");
                    Objects.requireNonNull(enabledArg);
                    boolean enabled = ((Boolean) enabledArg).booleanValue();
                    messaging.getClass();
                    FirebaseApp app = FirebaseApp.getInstance();
                    app.checkNotDeleted();
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so callback.setResult can run before the value is on disk.
                    app.applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE).edit().putBoolean("export_to_big_query", enabled).apply();
                    callback.setResult(null);
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            case 5: {
                try {
                    FirebaseMessaging messaging = FirebaseMessaging.getInstance();
                    Object topicArg = args.get("topic");
                    Objects.requireNonNull(topicArg);
                    String topic = (String) topicArg;
                    TypefaceCompatImpl.await(messaging.topicsSubscriberTask.onSuccessTask(new TopicOperationContinuation(topic, 0)));
                    callback.setResult(null);
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
            // Every kind other than 0 to 5 lands here, so an unexpected kind takes this path
            // instead of failing.
            default: {
                try {
                    FirebaseMessaging.getInstance().send(FlutterFirebaseMessagingUtils.getRemoteMessageForArguments(args));
                    callback.setResult(null);
                    return;
                } catch (Exception e) {
                    callback.setException(e);
                    return;
                }
            }
        }
    }
}
