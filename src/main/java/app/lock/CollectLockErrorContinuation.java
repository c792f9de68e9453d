package app.lock;

import W1.n0_2;

import android.util.Log;

/**
 * Handles an error raised while collecting lock results: it fails the waiting session reply and
 * the pending acquire, clears both, then reports the error as COLLECT_ERROR.
 */
public final class CollectLockErrorContinuation extends C4.h_2 implements I4.p_2 {
    public Object error;
    public final LockManagerPlugin plugin;

    public CollectLockErrorContinuation(LockManagerPlugin lockManagerPlugin, A4.d_2 continuation) {
        super(2, continuation);
        plugin = lockManagerPlugin;
    }

    @Override
    public final A4.d_2 b(A4.d_2 continuation, Object value) {
        CollectLockErrorContinuation copy = new CollectLockErrorContinuation(plugin, continuation);
        copy.error = value;
        return copy;
    }

    @Override
    public final Object h(Object p1, Object p2) {
        Throwable cause = (Throwable) p1;
        CollectLockErrorContinuation continuation = (CollectLockErrorContinuation) b((A4.d_2) p2, cause);
        y4.l_2 unit = y4.l_2.a;
        continuation.l(unit);
        return Boolean.TRUE;
    }

    @Override
    public final Object l(Object result) {
        q1.a_2.A(result);
        Throwable cause = (Throwable) this.error;
        Log.e("LockManagerPlugin", "Error while collecting lock", cause);
        LockManagerPlugin manager = plugin;
        LockResultHandler session = manager.session;
        if (session != null) {
            Throwable failure = y4.f_2.a(q1.a_2.k(cause));
            S3.c_2 reply = session.completer;
            if (failure != null) {
                reply.g(n0_2.c(failure));
            } else {
                reply.g(e5.b_2.s(null));
            }
            // Cleared so that a later error does not complete the same reply a second time.
            manager.session = null;
        }
        LockAcquireFunction pending = manager.pendingLock;
        if (pending != null) {
            y4.e_2 failure = q1.a_2.k(cause);
            pending.i(new y4.f_2(failure));
            manager.pendingLock = null;
        }
        NfcLockSessionCallbackApi sessionCallback = manager.sessionCallback;
        // sessionCallback is set only in onAttachedToEngine, so an error that arrives before then
        // ends in an exception here.
        if (sessionCallback == null) {
            J4.h_2.i("sessionCallback");
            throw null;
        }
        sessionCallback.sendError(n0_2.h(cause), LockProvider.COLLECT_ERROR);
        return Boolean.TRUE;
    }
}
