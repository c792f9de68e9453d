// Stand-in for androidx.core's reply runnable (kind 11): runs the callable, then posts its result (null
// on failure) to the consumer on the handler.
package androidx.core.provider;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class ReplyRunnable implements Runnable {
    public Object callable;
    public Object consumer;
    public Object handler;

    /**
     * Unlike androidx's, it takes no handler, callable or consumer, so set those fields before
     * run.
     */
    public ReplyRunnable(int kind) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Object result;
        try {
            result = ((Callable<?>) callable).call();
        } catch (Exception e) {
            result = null;
        }
        Object value = result;
        ((Handler) handler).post(() -> ((Consumer<Object>) consumer).accept(value));
    }
}
