package app.lock;

import com.google.android.gms.internal.measurement.O1_2;

import collections.Lists;
import core.Failure;
import core.Result;
import core.Unit;
import errors.ErrorWrapper;
import functions.Function1;
import jvm.LambdaBase;

/**
 * Turns a Result into a reply. Kind 0 answers with a key, kinds 1 and 2 with nothing, and any
 * other kind with a lock.
 */
public final class LockResultHandler extends LambdaBase implements Function1 {
    public final int kind;
    public final O1_2 completer;

    public LockResultHandler(O1_2 completer, int kind) {
        super(1);
        this.kind = kind;
        this.completer = completer;
    }

    // Replies with the wrapped error, or with the result value (a key, nothing, or a lock).
    @Override
    public final Object invoke(Object obj) {
        // Every branch replies exactly once: the wrapped error on failure, otherwise a one-element
        // list.
        return switch (this.kind) {
            case 0 -> {
                Object value = ((Result) obj).value;
                Throwable error = Result.exceptionOrNull(value);
                O1_2 reply = this.completer;
                if (error != null) {
                    reply.g(ErrorWrapper.wrapError(error));
                } else {
                    // A Failure would have given a non-null error above, so here the cast sees the
                    // success value.
                    reply.g(Lists.listOf((LockKey) (value instanceof Failure ? null : value)));
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                Throwable error = Result.exceptionOrNull(((Result) obj).value);
                O1_2 reply = this.completer;
                if (error != null) {
                    reply.g(ErrorWrapper.wrapError(error));
                } else {
                    // Methods with no result still reply with a list holding null, so the caller
                    // sees a success.
                    reply.g(Lists.listOf(null));
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                Throwable error = Result.exceptionOrNull(((Result) obj).value);
                O1_2 reply = this.completer;
                if (error != null) {
                    reply.g(ErrorWrapper.wrapError(error));
                } else {
                    reply.g(Lists.listOf(null));
                }
                yield Unit.INSTANCE;
            }
            // Also serves any kind above 2, not only 3.
            default -> {
                Object value = ((Result) obj).value;
                Throwable error = Result.exceptionOrNull(value);
                O1_2 reply = this.completer;
                if (error != null) {
                    reply.g(ErrorWrapper.wrapError(error));
                } else {
                    reply.g(Lists.listOf((Lock) (value instanceof Failure ? null : value)));
                }
                yield Unit.INSTANCE;
            }
        };
    }
}
