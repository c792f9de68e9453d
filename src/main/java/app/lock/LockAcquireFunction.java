/*
 * Callback that receives the Result of a lock-acquire attempt and settles one session reply. If
 * the acquired lock has the requested id, it launches ConfigureLockCoroutine with the name, user
 * name and secret, and that coroutine is left to answer. If a different lock answered, the reply
 * fails with IllegalAccessException. If the attempt failed, the reply gets the wrapped exception.
 */
package app.lock;

import core.Result;

import errors.ErrorWrapper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import messenger.Reply;

import static kotlin.collections.CollectionsKt.listOf;

public final class LockAcquireFunction extends Lambda implements Function1 {
    public final String userName;
    public final String name;
    public final String secret;
    public final Lock lock;
    public final LockManagerPlugin plugin;
    public final LockResultHandler session;

    public LockAcquireFunction(LockManagerPlugin lockManagerPlugin, Lock lock, LockResultHandler lockResultHandler, String name, String userName, String secret) {
        super(1);
        plugin = lockManagerPlugin;
        this.lock = lock;
        session = lockResultHandler;
        this.name = name;
        this.userName = userName;
        this.secret = secret;
    }

    @Override
    public final Object invoke(Object acquireResult) {
        Object result = ((Result) acquireResult).value;
        // Any Result.Failure value counts as no lock acquired, which sends it to the failure check below.
        Lock acquired = (Lock) (result instanceof kotlin.Result.Failure ? null : result);
        Unit unit = Unit.INSTANCE;
        LockResultHandler session = this.session;
        if (acquired != null) {
            Lock lock = this.lock;
            Object launched;
            // Ids are compared by value. For example, requesting id 3 and getting id 5 fails the
            // reply and never configures lock 5.
            if (acquired.id != lock.id) {
                // A different lock answered than the one requested
                Throwable mismatch = Result.exceptionOrNull(ResultKt.createFailure(new IllegalAccessException()));
                Reply reply = session.completer;
                if (mismatch != null) {
                    reply.reply(ErrorWrapper.wrapError(mismatch));
                } else {
                    reply.reply(listOf((Object) null));
                }
                // Setting launched to Unit makes the check below return at once, so the mismatch
                // reply is the only answer sent.
                launched = unit;
            } else {
                // plugin.launch returns the shared LockModule.repository. Only if that is null
                // does control fall through to the exception check below.
                launched = plugin.launch(new ConfigureLockCoroutine(lock, name, userName, secret, session, null));
            }
            if (launched != null) {
                return unit;
            }
        }
        // Reached when no lock was acquired, or when launch returned null. Only a failure Result
        // carries an exception, so only that case sends a reply here.
        Throwable exception = Result.exceptionOrNull(result);
        if (exception != null) {
            Throwable failure = Result.exceptionOrNull(ResultKt.createFailure(exception));
            Reply reply = session.completer;
            if (failure != null) {
                reply.reply(ErrorWrapper.wrapError(failure));
            } else {
                reply.reply(listOf((Object) null));
            }
        }
        return unit;
    }
}
