// Stand-in for androidx.core's failure reply runnable: hands the reason to the held font callback.
package androidx.core.provider;

import transport.LockTransportOrCallbackHolder;

public final class TypefaceRequestFailedRunnable implements Runnable {
    private final LockTransportOrCallbackHolder holder;
    private final int reason;

    public TypefaceRequestFailedRunnable(LockTransportOrCallbackHolder holder, int reason) {
        this.holder = holder;
        this.reason = reason;
    }

    @Override
    public void run() {
        holder.fontCallback.onFontRetrievalFailed(reason);
    }
}
