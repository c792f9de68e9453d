package app.lock;

import S4.E_2;
import S4.j0_2;
import S4.x_2;

import android.nfc.NfcAdapter;
import android.util.Log;

import androidx.fragment.app.A_2;

import java.util.LinkedHashMap;

import n.u1_2;

/**
 * Plugin entry point for the NFC lock API. All work runs as coroutines in coroutineContext.
 */
public final class LockManagerPlugin implements O3.c_2, P3.a_2, LockApi, S4.w_2 {
    public NfcLockSessionCallbackApi sessionCallback;
    public final A4.i_2 coroutineContext;
    public NfcAdapter nfcAdapter;
    public LockResultHandler session;
    public LockAcquireFunction pendingLock;

    public String customProvider;

    public LockManagerPlugin() {
        j0_2 job = new j0_2(null);
        Z4.d_2 dispatcher = E_2.a;
        // The handler is added to the context so that uncaught failures of launched coroutines are
        // logged and sent through sessionCallback.
        this.coroutineContext = a.a_2.C(job, X4.o_2.a).c(new ParentJobExceptionHandler(this));
        this.customProvider = "";
        // This starts before onAttachedToEngine, so sessionCallback may still be null while it
        // runs.
        launch(new SessionStartCoroutine(this, null));
    }

    public final void interact(Lock lock, LockKey key, I4.l_2 errorCallback, I4.p_2 action) {
        customProvider = "test";
        Log.d("LockManagerPlugin", "Interacting with lock " + lock.id);
        launch(new SessionInitCoroutine(this, lock, key, action, errorCallback, null));
    }

    /**
     * Every call returns the same shared LockManagerDefaults.launchResult rather than a handle per
     * launch. The coroutine runs wrapped in NestedCoroutine within this scope.
     */
    public final y3.f_2 launch(I4.p_2 coroutine) {
        y3.f_2 result = LockManagerDefaults.launchResult;
        Log.d("LockManagerPlugin", "Interacting with lock manager");
        x_2.j(this, null, 0, new NestedCoroutine(coroutine, result, null), 3);
        return result;
    }

    @Override
    public final A4.i_2 j() {
        return coroutineContext;
    }

    @Override
    public final void onAttachedToActivity(P3.b_2 binding) {
        J4.h_2.e(binding, "binding");
        A_2 activity = (A_2) ((u1_2) binding).m;
        J4.h_2.d(activity, "binding.activity");
    }

    @Override
    public final void onAttachedToEngine(O3.b_2 flutterPluginBinding) {
        J4.h_2.e(flutterPluginBinding, "flutterPluginBinding");
        S3.f_2 binaryMessenger = flutterPluginBinding.b;
        J4.h_2.d(binaryMessenger, "flutterPluginBinding.binaryMessenger");
        LockApi.DEFAULT.getClass();
        // Registers this instance as the handler; onDetachedFromEngine passes null to remove it.
        NfcLockManagerApi.setUp(binaryMessenger, this);
        sessionCallback = new NfcLockSessionCallbackApi(binaryMessenger);
        // getDefaultAdapter returns null on devices without NFC, so nfcAdapter may be null.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(flutterPluginBinding.a);
        new LinkedHashMap<>();
    }

    @Override
    public final void onDetachedFromActivity() {
    }

    @Override
    public final void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public final void onDetachedFromEngine(O3.b_2 binding) {
        J4.h_2.e(binding, "binding");
        S3.f_2 binaryMessenger = binding.b;
        J4.h_2.d(binaryMessenger, "binding.binaryMessenger");
        LockApi.DEFAULT.getClass();
        NfcLockManagerApi.setUp(binaryMessenger, null);
    }

    @Override
    public final void onReattachedToActivityForConfigChanges(P3.b_2 binding) {
        J4.h_2.e(binding, "binding");
        A_2 activity = (A_2) ((u1_2) binding).m;
        J4.h_2.d(activity, "binding.activity");
    }
}
