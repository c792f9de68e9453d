// Stand-in for androidx.core's reply runnable (kind 11): runs the task n, then posts its result (null on
// failure) to consumer o on handler p.
package B1;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.function.Consumer;

public final class t0 implements Runnable {
    public Object n;
    public Object o;
    public Object p;

    public t0(int kind) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Object result;
        try {
            result = ((Callable<?>) n).call();
        } catch (Exception e) {
            result = null;
        }
        Object value = result;
        ((Handler) p).post(() -> ((Consumer<Object>) o).accept(value));
    }
}
