// Stand-in for androidx.core's font request worker replies. Kind 0 hands a result to one waiting callback;
// kind 1 takes the waiting callbacks of its key off the pending map and hands the result to each.
package C;

import com.google.android.gms.internal.measurement.O1_2;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class e_2 implements Consumer<f_2> {
    private final int kind;
    private final Object target;

    public e_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(f_2 result) {
        f_2 value = result != null ? result : new f_2(-3);
        if (kind == 0) {
            ((O1_2) target).D(value);
            return;
        }
        ArrayList<?> callbacks;
        synchronized (g_2.c) {
            callbacks = (ArrayList<?>) g_2.d.remove(target);
        }
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((e_2) callback).accept(value);
            }
        }
    }
}
