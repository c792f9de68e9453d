/*
 * Hosts the Flutter engine and routes NFC-A tags to a background read task. onCreate builds an
 * NfcLifecycleHandler from the shared session in LockModule.channel, stores it back on that
 * session and registers it with the lifecycle. onNewIntent later fetches the same handler from the
 * session and launches a ReadTagTask with it. onResume enables foreground dispatch so tags reach
 * this activity, and onPause disables it again, so tags are caught only while the activity is in
 * front. onNewIntent throws if onCreate has not stored the handler.
 */
package com.cynonia.americanstoragesouth;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import channels.Channel;

import config.SdkConfig;

import embedding.ActivityDelegate;
import embedding.BaseFlutterActivity;

import engine.EngineInstance;

import handlers.CallHandler;

import helpers.SharedUtils;

import intents.IntentHelper;

import java.util.concurrent.atomic.AtomicReference;

import app.lock.LockModule;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import nfc.NfcLifecycleHandler;
import nfc.ReadTagTask;

import services.ServiceHolder;

import session.SdkSession;

public final class MainActivity extends BaseFlutterActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Null when the device has no NFC adapter, and every use checks for that.
     */
    public NfcAdapter nfcAdapter;

    @Override
    public final void configureFlutterEngine(EngineInstance flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        ActivityDelegate activityDelegate = this.delegate;
        // Plugins are registered here unless the delegate's engine config says the host supplies
        // the engine. With no delegate they are always registered.
        if (activityDelegate == null || !activityDelegate.engineConfig.hostProvidesEngine) {
            SharedUtils.registerPlugins(flutterEngine);
        }
        // Calls from Dart on this channel go to a CallHandler that receives this activity.
        new Channel(flutterEngine.executor.messenger, "method_channel").setCallHandler(new CallHandler(0, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkSession session = LockModule.channel;
        SdkConfig config = (SdkConfig) session.config;
        ServiceHolder services = (ServiceHolder) session.services;
        CoroutineDispatcher dispatcher = (CoroutineDispatcher) session.dispatcher;
        // The handler is stored on the shared session before being read back, so the null check
        // below and onNewIntent both see this instance.
        session.observer = new NfcLifecycleHandler(this, services, config, dispatcher);
        Lifecycle lifecycle = getLifecycle();
        NfcLifecycleHandler observer = (NfcLifecycleHandler) session.observer;
        if (observer == null) {
            throw new IllegalStateException("LifecycleObserver is not initialized. Please call smackSdk.onCreate(activity) in your activities onCreate() function.");
        }
        lifecycle.addObserver(observer);
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        boolean validForNfc = Intrinsics.areEqual(intent.getAction(), NfcAdapter.ACTION_TECH_DISCOVERED) && intent.getExtras() != null;
        Log.i("NFC", "is intent valid for NFC: " + validForNfc);
        Log.i("NFC", "intent action: " + intent.getAction() + ", extras: " + intent.getExtras());
        NfcLifecycleHandler nfcHandler = (NfcLifecycleHandler) LockModule.channel.observer;
        if (nfcHandler == null) {
            throw new IllegalStateException("LifecycleObserver is not initialized. Please call smackSdk.onCreate(activity) in your activities onCreate() function.");
        }
        NfcA nfcATag = null;
        // From Android 13 the tag is read through IntentHelper, while older releases use the
        // untyped getParcelableExtra. A tag without NfcA support makes NfcA.get return null, and
        // then nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Tag intentTag = (Tag) IntentHelper.getTagExtra(intent);
            if (intentTag != null) {
                nfcATag = NfcA.get(intentTag);
            }
        } else {
            Tag extraTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (extraTag != null) {
                nfcATag = NfcA.get(extraTag);
            }
        }
        if (nfcATag != null) {
            Lifecycle lifecycle = nfcHandler.activity.getLifecycle();
            Intrinsics.checkNotNullParameter(lifecycle, "<this>");
            // Reuses the coroutine scope cached on the lifecycle, creating and registering it on first use.
            LifecycleCoroutineScopeImpl scope;
            outer:
            while (true) {
                AtomicReference scopeRef = lifecycle.getInternalScopeRef();
                scope = (LifecycleCoroutineScopeImpl) scopeRef.get();
                if (scope != null) {
                    break;
                }
                CompletableJob job = JobKt.Job(null);
                CoroutineContext scopeContext = job.plus(Dispatchers.getMain().getImmediate());
                scope = new LifecycleCoroutineScopeImpl(lifecycle, scopeContext);
                do {
                    // compareAndSet lets only one racing caller install and register its scope. If
                    // another caller won, the inner loop stops once the reference is non-null, and
                    // the outer loop picks up that caller's scope.
                    if (scopeRef.compareAndSet(null, scope)) {
                        scope.register();
                        break outer;
                    }
                } while (scopeRef.get() == null);
            }
            ReadTagTask task = new ReadTagTask(nfcHandler, nfcATag, null);
            // The task runs on the handler's dispatcher but is tied to the lifecycle scope, so it
            // is cancelled when the lifecycle is destroyed.
            BuildersKt.launch(scope, nfcHandler.dispatcher, CoroutineStart.DEFAULT, task);
        }
    }

    @Override
    public final void onPause() {
        // Dispatch is turned off before super.onPause. An IllegalStateException from the adapter
        // is swallowed so the activity still pauses.
        try {
            NfcAdapter adapter = this.nfcAdapter;
            if (adapter != null) {
                adapter.disableForegroundDispatch(this);
            }
        } catch (IllegalStateException ignored) {
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Single-top activity intent wrapped in a mutable PendingIntent, so that the NFC service can
        // fill in the tag.
        PendingIntent activity = PendingIntent.getActivity(this, DEFAULT_REQUEST_CODE, new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        NfcAdapter adapter = this.nfcAdapter;
        if (adapter != null) {
            // Null filters and tech lists let any discovered tag be sent to this activity while it
            // is resumed.
            adapter.enableForegroundDispatch(this, activity, null, null);
        }
    }
}
