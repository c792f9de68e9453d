/*
 * A suspend lambda that runs when collecting lock events fails. It logs the throwable, then
 * answers any waiting Flutter reply with the wrapped error and feeds the same failure to any
 * pending acquire callback, clearing each so it isn't answered twice. Finally it reports the error
 * to Dart through the plugin's session callback channel. create copies the captured error into a
 * fresh instance, and invoke runs that instance once.
 */
package app.lock;

import android.util.Log;

import core.Result;

import errors.ErrorWrapper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import messenger.Reply;

import static kotlin.collections.CollectionsKt.listOf;

public final class CollectLockErrorContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object error;
    public final LockManagerPlugin plugin;

    public CollectLockErrorContinuation(LockManagerPlugin lockManagerPlugin, Continuation continuation) {
        super(2, continuation);
        plugin = lockManagerPlugin;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        CollectLockErrorContinuation copy = new CollectLockErrorContinuation(plugin, continuation);
        copy.error = value;
        return copy;
    }

    @Override
    public final Object invoke(Object cause, Object completion) {
        // Each call gets its own instance holding this cause, which is run to completion inline;
        // TRUE is returned whether or not anyone was waiting.
        CollectLockErrorContinuation continuation = (CollectLockErrorContinuation) create(cause, (Continuation) completion);
        continuation.invokeSuspend(Unit.INSTANCE);
        return Boolean.TRUE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the lambda was resumed with a failure rather than Unit.
        ResultKt.throwOnFailure(result);
        Throwable cause = (Throwable) this.error;
        Log.e("LockManagerPlugin", "Error while collecting lock", cause);
        LockManagerPlugin manager = plugin;
        LockResultHandler session = manager.session;
        if (session != null) {
            // Wrapping the cause and unwrapping it again gives back the cause, so the error branch
            // is taken whenever a cause is present.
            Throwable failure = Result.exceptionOrNull(ResultKt.createFailure(cause));
            Reply reply = session.completer;
            if (failure != null) {
                reply.reply(ErrorWrapper.wrapError(failure));
            } else {
                reply.reply(listOf((Object) null));
            }
            // Cleared after replying, so a later error can't answer the same Reply a second time.
            manager.session = null;
        }
        LockAcquireFunction pending = manager.pendingLock;
        if (pending != null) {
            // In LockAcquireFunction a failure Result skips the lock checks and fails that
            // callback's own session reply.
            pending.invoke(new Result(ResultKt.createFailure(cause)));
            manager.pendingLock = null;
        }
        NfcLockSessionCallbackApi sessionCallback = manager.sessionCallback;
        // sessionCallback is only assigned in onAttachedToEngine, so an error arriving before that
        // throws here instead of reaching Dart.
        if (sessionCallback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sessionCallback");
            throw null;
        }
        sessionCallback.sendError(ErrorWrapper.toLockError(cause), LockProvider.COLLECT_ERROR);
        return Boolean.TRUE;
    }
}
