// Stand-in for androidx.core's failure reply runnable: hands the reason to the held font callback.
package B1;

import androidx.core.content.res.FontCallback;
import androidx.lifecycle.G_2;

public final class Y_2 implements Runnable {
    private final G_2 holder;
    private final int reason;

    public Y_2(G_2 holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public void run() {
        ((FontCallback) holder.n).onFontRetrievalFailed(reason);
    }
}
