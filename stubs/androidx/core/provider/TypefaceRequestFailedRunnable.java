// Stand-in for androidx.core's failure reply runnable: hands the reason to the held font callback.
package androidx.core.provider;

import androidx.core.content.res.FontCallback;
import androidx.lifecycle.G_2;

public final class TypefaceRequestFailedRunnable implements Runnable {
    private final G_2 holder;
    private final int reason;

    public TypefaceRequestFailedRunnable(G_2 holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public void run() {
        ((FontCallback) holder.n).onFontRetrievalFailed(reason);
    }
}
