// Stand-in for the Firebase Messaging SDK (FirebaseMessaging): one instance per default app; j is the task
// of the topic subscriber the app's LockSetupTask builds, and sent messages are kept in memory.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import J1.g_2;

import app.session.LockSetupTask;

import metadata.Metadata;

import rpc.Rpc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    public final g_2 app;
    public final Task j = new Task();
    public final List<RemoteMessage> sent = new ArrayList<>();

    private FirebaseMessaging(g_2 app) {
        this.app = app;
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
            Thread thread = new Thread(runnable, "Firebase-Messaging-Topics-Io");
            thread.setDaemon(true);
            return thread;
        });
        j.setResult(new LockSetupTask(app.a, executor, this, new Metadata(), new Rpc()).call());
    }

    // The instance of the default app; fails while no app is initialised.
    public static synchronized FirebaseMessaging getInstance() {
        g_2 app = g_2.e();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    // Sends an upstream message.
    public final synchronized void i(RemoteMessage message) {
        sent.add(message);
    }
}
