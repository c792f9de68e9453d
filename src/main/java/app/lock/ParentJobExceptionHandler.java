package app.lock;

import W1.n0_2;

import android.util.Log;

/**
 * Part of the plugin's coroutine context, so uncaught failures in launched work end here and are
 * sent as PARENT_JOB errors.
 */
public final class ParentJobExceptionHandler extends A4.a_2 implements S4.v_2 {
    public final LockManagerPlugin plugin;

    public ParentJobExceptionHandler(LockManagerPlugin lockManagerPlugin) {
        super(S4.u_2.m);
        plugin = lockManagerPlugin;
    }

    @Override
    public final void o(A4.i_2 context, Throwable exception) {
        Log.e("LockManagerPlugin", "Catch in parent job", exception);
        NfcLockSessionCallbackApi sessionCallback = plugin.sessionCallback;
        if (sessionCallback == null) {
            J4.h_2.i("sessionCallback");
            throw null;
        }
        sessionCallback.sendError(n0_2.h(exception), LockProvider.PARENT_JOB);
    }
}
