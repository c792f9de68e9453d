/*
 * Coroutine body that handles one value handed to the plugin. It forwards the lock to the host's
 * discovery callback over a message channel, then settles any request still waiting for a lock.
 * create copies the plugin and the value into a fresh instance, and invoke runs that instance
 * immediately. invokeSuspend reads the plugin's session and pendingLock fields, answers each one
 * and clears it, so a waiting request is answered only once. The plugin's sessionCallback must be
 * set before a non-null lock arrives.
 */
package app.lock;

import android.util.Log;

import callbacks.ReplyCallback;
import core.Result;
import errors.ErrorWrapper;
import messenger.MessageCodec;
import messenger.Reply;
import session.Channel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import static kotlin.collections.CollectionsKt.listOf;

public final class LockCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object value;
    public final LockManagerPlugin plugin;

    public LockCollector(LockManagerPlugin plugin, Continuation completion) {
        super(2, completion);
        this.plugin = plugin;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LockCollector collector = new LockCollector(this.plugin, completion);
        collector.value = value;
        return collector;
    }

    @Override
    public final Object invoke(Object lock, Object completion) {
        // A new instance is built per value, so concurrent deliveries never share the value field.
        LockCollector lockCollector = (LockCollector) create(lock, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        lockCollector.invokeSuspend(unit);
        return unit;
    }

    // Reports a collected lock to the session callback and completes any pending requests.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before the value is touched.
        ResultKt.throwOnFailure(result);
        Lock lock = (Lock) this.value;
        // A null value is ignored: nothing is sent, and no pending request is answered or cleared.
        if (lock != null) {
            Log.d("LockManagerPlugin", "Collect lock " + lock);
            LockManagerPlugin owner = this.plugin;
            NfcLockSessionCallbackApi sessionCallback = owner.sessionCallback;
            if (sessionCallback == null) {
                // If sessionCallback was never initialised, this throws, and neither the session
                // nor pendingLock is answered.
                Intrinsics.throwUninitializedPropertyAccessException("sessionCallback");
                throw null;
            }
            MessageCodec codec = (MessageCodec) NfcLockSessionCallbackApi.codec.getValue();
            new Channel(sessionCallback.binaryMessenger, "dev.flutter.pigeon.nfc_lock_manager.NfcLockSessionCallbackApi.onDiscovered", codec, null)
                    .send(listOf(lock), new ReplyCallback(5));
            LockResultHandler session = owner.session;
            if (session != null) {
                // An error extracted from the value goes back wrapped; otherwise the reply is the
                // one-element list [lock].
                Throwable error = Result.exceptionOrNull(lock);
                Reply reply = session.completer;
                if (error != null) {
                    reply.reply(ErrorWrapper.wrapError(error));
                } else {
                    reply.reply(listOf(lock));
                }
                // Clearing the session after replying stops the same reply object from being used
                // again when the next lock arrives.
                owner.session = null;
            }
            LockAcquireFunction pendingLock = owner.pendingLock;
            if (pendingLock != null) {
                pendingLock.invoke(new Result(lock));
                // pendingLock is also cleared after one invocation, so a later lock does not
                // resolve it again.
                owner.pendingLock = null;
            }
        }
        return Unit.INSTANCE;
    }
}
