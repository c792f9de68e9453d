/*
 * Turns the outcome of an asynchronous lock operation into a reply to the host. A failure goes
 * back as a wrapped error, and a success goes back as a one-element list. The kind field chooses
 * how the success value is shaped, so one class serves several operations, each with its own
 * completer.
 */
package app.lock;

import core.Result;
import errors.ErrorWrapper;

import kotlin.Result.Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import messenger.Reply;

import static kotlin.collections.CollectionsKt.listOf;

public final class LockResultHandler extends Lambda implements Function1 {
    public final int kind;
    public final Reply completer;

    /**
     * kind 0 replies with a LockKey, kinds 1 and 2 reply with a null element, and any other value
     * replies with a Lock.
     */
    public LockResultHandler(Reply completer, int kind) {
        super(1);
        this.kind = kind;
        this.completer = completer;
    }

    // Replies with the wrapped error, or with the result value (a key, nothing, or a lock).
    @Override
    public final Object invoke(Object result) {
        return switch (this.kind) {
            case 0 -> {
                Object value = ((Result) result).value;
                Throwable error = Result.exceptionOrNull(value);
                Reply reply = this.completer;
                if (error != null) {
                    reply.reply(ErrorWrapper.wrapError(error));
                } else {
                    // A Failure value becomes null here instead of being cast, so the list always
                    // holds either the key or null.
                    reply.reply(listOf((LockKey) (value instanceof Failure ? null : value)));
                }
                yield Unit.INSTANCE;
            }
            case 1 -> {
                Throwable error = Result.exceptionOrNull(((Result) result).value);
                Reply reply = this.completer;
                if (error != null) {
                    reply.reply(ErrorWrapper.wrapError(error));
                } else {
                    // Kinds 1 and 2 carry no value, so success is signalled by a list holding a
                    // single null.
                    reply.reply(listOf((Object) null));
                }
                yield Unit.INSTANCE;
            }
            case 2 -> {
                Throwable error = Result.exceptionOrNull(((Result) result).value);
                Reply reply = this.completer;
                if (error != null) {
                    reply.reply(ErrorWrapper.wrapError(error));
                } else {
                    reply.reply(listOf((Object) null));
                }
                yield Unit.INSTANCE;
            }
            // Any kind above 2, for example 3 or 9, lands here, and the value is cast to Lock.
            default -> {
                Object value = ((Result) result).value;
                Throwable error = Result.exceptionOrNull(value);
                Reply reply = this.completer;
                if (error != null) {
                    reply.reply(ErrorWrapper.wrapError(error));
                } else {
                    reply.reply(listOf((Lock) (value instanceof Failure ? null : value)));
                }
                yield Unit.INSTANCE;
            }
        };
    }
}
