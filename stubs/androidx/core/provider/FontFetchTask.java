// Stand-in for androidx.core's font request worker task: fetches one font request off the caller's thread.
// Both kinds (0 blocking with a timeout, 1 asynchronous) fetch alike.
package androidx.core.provider;

import android.content.Context;

import java.util.concurrent.Callable;

public final class FontFetchTask implements Callable<TypefaceResult> {
    private final String key;
    private final Context context;
    private final FontRequest request;
    private final int style;

    public FontFetchTask(String key, Context context, FontRequest request, int style, int kind) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.style = style;
    }

    @Override
    public TypefaceResult call() {
        return FontRequestWorker.getFontSync(key, context, request, style);
    }
}
