/*
 * Serves as the reply handle when a message goes to Dart. Dart's answer itself is ignored; only
 * the optional callback runs.
 */
package callbacks;

import kotlin.jvm.functions.Function0;

import messenger.Reply;

/**
 * The reply to a message sent to Dart: it runs the sender's callback, if any, once Dart answers.
 */
public final class ReplyCallback implements Reply {
    public final int kind;
    public final Function0 callback;

    /**
     * An instance made without a callback does nothing when the reply arrives.
     */
    public ReplyCallback(int kind) {
        this.kind = kind;
        this.callback = null;
    }

    public ReplyCallback(Function0 callback) {
        this.kind = 0;
        this.callback = callback;
    }

    @Override
    public void reply(Object reply) {
        if (callback != null) {
            callback.invoke();
        }
    }
}
