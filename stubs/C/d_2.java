// Stand-in for androidx.core's font request worker task: fetches one font request off the caller's thread.
// Both kinds (0 blocking with a timeout, 1 asynchronous) fetch alike.
package C;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.concurrent.Callable;

public final class d_2 implements Callable<f_2> {
    private final String key;
    private final Context context;
    private final FontRequest request;
    private final int style;

    public d_2(String key, Context context, FontRequest request, int style, int kind) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public f_2 call() {
        return g_2.a(key, context, request, style);
    }
}
