package app.lock;

import W1.n0_2;

/**
 * Callback for one acquire attempt. It checks that the acquired lock is the one requested, then
 * launches configuration; otherwise it completes the session reply with a failure.
 */
public final class LockAcquireFunction extends J4.i_2 implements I4.l_2 {
    public final String appProvider;
    public final String authorityProvider;
    public final String customProvider;
    public final Lock lock;
    public final LockManagerPlugin plugin;
    public final LockResultHandler session;

    public LockAcquireFunction(LockManagerPlugin lockManagerPlugin, Lock lock, LockResultHandler lockResultHandler, String authority, String app, String custom) {
        super(1);
        plugin = lockManagerPlugin;
        this.lock = lock;
        session = lockResultHandler;
        authorityProvider = authority;
        appProvider = app;
        customProvider = custom;
    }

    @Override
    public final Object i(Object p1) {
        Object result = ((y4.f_2) p1).m;
        // Any y4.e_2 value counts as no lock acquired, which sends it to the failure check below.
        Lock acquired = (Lock) (result instanceof y4.e_2 ? null : result);
        y4.l_2 unit = y4.l_2.a;
        LockResultHandler session = this.session;
        if (acquired != null) {
            Lock lock = this.lock;
            Object launched;
            // Ids are compared, not objects. On a mismatch the reply fails with
            // IllegalAccessException and no configuration starts.
            if (acquired.id != lock.id) {
                // A different lock answered than the one requested
                Throwable mismatch = y4.f_2.a(q1.a_2.k(new IllegalAccessException()));
                S3.c_2 reply = session.completer;
                if (mismatch != null) {
                    reply.g(n0_2.c(mismatch));
                } else {
                    reply.g(e5.b_2.s(null));
                }
                launched = unit;
            } else {
                launched = plugin.launch(new ConfigureLockCoroutine(lock, authorityProvider, appProvider, customProvider, session, null));
            }
            if (launched != null) {
                return unit;
            }
        }
        // Reached when no lock was acquired or launch gave null. The reply is completed only if
        // the result holds a failure.
        Throwable exception = y4.f_2.a(result);
        if (exception != null) {
            Throwable failure = y4.f_2.a(q1.a_2.k(exception));
            S3.c_2 reply = session.completer;
            if (failure != null) {
                reply.g(n0_2.c(failure));
            } else {
                reply.g(e5.b_2.s(null));
            }
        }
        return unit;
    }
}
