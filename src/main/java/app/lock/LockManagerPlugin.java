/*
 * Flutter plugin that serves lock requests from Dart over a platform channel. It runs the work as
 * coroutines in its own scope on the main dispatcher. The coroutines share its mutable fields: the
 * waiting session reply, the pending acquire callback, the user name and the provider string.
 * Engine attach registers the API and creates the session callback channel, which both error paths
 * need. Engine detach unregisters the API and cancels every coroutine. Uncaught coroutine failures
 * reach ParentJobExceptionHandler.
 */
package app.lock;

import android.nfc.NfcAdapter;
import android.util.Log;

import embedding.BaseFlutterActivity;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import lockclient.LockClient;

import java.util.LinkedHashMap;

import messenger.BinaryMessenger;

import io.flutter.embedding.engine.FlutterEngineActivityPluginBinding;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPluginBinding;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public final class LockManagerPlugin implements FlutterPlugin, ActivityAware, LockApi, CoroutineScope {
    /**
     * Null until onAttachedToEngine; both error reporters throw if they need it earlier.
     */
    public NfcLockSessionCallbackApi sessionCallback;
    /**
     * Launched coroutines run on the main thread, and any failure they don't catch is handed to
     * ParentJobExceptionHandler, which forwards it to Dart.
     */
    public final CoroutineContext coroutineContext;
    public NfcAdapter nfcAdapter;
    /**
     * The reply waiting for the current request. CollectLockErrorContinuation fails it and then
     * sets it to null.
     */
    public LockResultHandler session;
    /**
     * Acquire callback still waiting for a lock. CollectLockErrorContinuation fails it on a
     * collect error and then clears it.
     */
    public LockAcquireFunction pendingLock;
    // Set by startSession; session init reads it.
    public String userName;

    public String customProvider;

    public LockManagerPlugin() {
        this.coroutineContext = JobKt.Job(null).plus(Dispatchers.getMain()).plus(new ParentJobExceptionHandler(this));
        this.customProvider = "";
        // Started from the constructor, before any engine is attached, so that coroutine can run
        // while sessionCallback is still null.
        launch(new SessionStartCoroutine(this, null));
    }

    public final void interact(Lock lock, LockKey key, Function1 errorCallback, Function2 action) {
        // Each call overwrites customProvider before SessionInitCoroutine starts, so the coroutine
        // sees "test" and not the initial empty string.
        customProvider = "test";
        Log.d("LockManagerPlugin", "Interacting with lock " + lock.id);
        launch(new SessionInitCoroutine(this, lock, key, action, errorCallback, null));
    }

    /**
     * Every call returns the same shared lock client, LockModule.repository, rather than a handle per
     * launch. The coroutine runs wrapped in NestedCoroutine within this scope.
     */
    public final LockClient launch(Function2 coroutine) {
        LockClient result = LockModule.repository;
        Log.d("LockManagerPlugin", "Interacting with lock manager");
        // The result is returned as soon as the coroutine is launched, not when it finishes.
        BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NestedCoroutine(coroutine, result, null));
        return result;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public final void onAttachedToActivity(ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        BaseFlutterActivity activity = ((FlutterEngineActivityPluginBinding) binding).activity;
        // The activity is only checked for null and never stored, which is why the detach
        // callbacks have nothing to release.
        Intrinsics.checkNotNullExpressionValue(activity, "binding.activity");
    }

    @Override
    public final void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        Intrinsics.checkNotNullParameter(flutterPluginBinding, "flutterPluginBinding");
        BinaryMessenger binaryMessenger = flutterPluginBinding.binaryMessenger;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "flutterPluginBinding.binaryMessenger");
        LockApi.DEFAULT.getClass();
        NfcLockManagerApi.setUp(binaryMessenger, this);
        sessionCallback = new NfcLockSessionCallbackApi(binaryMessenger);
        // NfcAdapter.getDefaultAdapter returns null on devices without NFC, so nfcAdapter may stay
        // null after attach.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(flutterPluginBinding.applicationContext);
        new LinkedHashMap<>();
    }

    @Override
    public final void onDetachedFromActivity() {
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        BinaryMessenger binaryMessenger = binding.binaryMessenger;
        Intrinsics.checkNotNullExpressionValue(binaryMessenger, "binding.binaryMessenger");
        LockApi.DEFAULT.getClass();
        NfcLockManagerApi.setUp(binaryMessenger, null);
        // The launched coroutines, tag collection among them, end with the engine.
        CoroutineScopeKt.cancel(this, null);
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        BaseFlutterActivity activity = ((FlutterEngineActivityPluginBinding) binding).activity;
        Intrinsics.checkNotNullExpressionValue(activity, "binding.activity");
    }
}
