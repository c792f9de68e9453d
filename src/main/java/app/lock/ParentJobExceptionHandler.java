/*
 * Coroutine exception handler installed in the plugin's scope. It logs any failure that escapes a
 * launched coroutine and forwards it to Dart as a lock error, using the PARENT_JOB callback.
 */
package app.lock;

import android.util.Log;

import errors.ErrorWrapper;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ParentJobExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final LockManagerPlugin plugin;

    public ParentJobExceptionHandler(LockManagerPlugin lockManagerPlugin) {
        // Registering under CoroutineExceptionHandler.Key is what lets the coroutine machinery
        // find this handler in the scope's context.
        super(CoroutineExceptionHandler.Key);
        plugin = lockManagerPlugin;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        Log.e("LockManagerPlugin", "Catch in parent job", exception);
        NfcLockSessionCallbackApi sessionCallback = plugin.sessionCallback;
        // Same precondition as the collect error path: a failure before engine attach throws here
        // instead of being reported.
        if (sessionCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionCallback");
            throw null;
        }
        sessionCallback.sendError(ErrorWrapper.toLockError(exception), LockProvider.PARENT_JOB);
    }
}
