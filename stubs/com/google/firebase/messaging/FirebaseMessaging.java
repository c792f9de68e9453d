// Stand-in for the Firebase Messaging SDK (FirebaseMessaging): one instance per default app; topicsSubscriberTask is the task
// of the topic subscriber the app's TopicsSubscriberTask builds, and sent messages are kept in memory.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import com.google.firebase.FirebaseApp;

import app.session.TopicsSubscriberTask;

import metadata.Metadata;

import rpc.Rpc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final FirebaseApp app;
    public final Task topicsSubscriberTask = new Task();
    public final List<RemoteMessage> sent = new ArrayList<>();

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "Firebase-Messaging-Topics-Io");
            thread.setDaemon(true);
            return thread;
        });
        // Firebase builds the subscriber on the topics executor and completes the task later; here
        // call() runs at once and any failure escapes the constructor.
        topicsSubscriberTask.setResult(new TopicsSubscriberTask(app.applicationContext, executor, this, new Metadata(), new Rpc()).call());
    }

    // The instance of the default app; fails while no app is initialised.
    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    // Sends an upstream message.
    public final synchronized void send(RemoteMessage message) {
        sent.add(message);
    }
}
