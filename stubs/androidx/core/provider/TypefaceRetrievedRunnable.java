// Stand-in for androidx.core's success reply runnable (kind 14): hands the typeface to the held font callback.
package androidx.core.provider;

import android.graphics.Typeface;

import transport.LockTransportOrCallbackHolder;

public final class TypefaceRetrievedRunnable implements Runnable {
    private final LockTransportOrCallbackHolder holder;
    private final Typeface typeface;

    public TypefaceRetrievedRunnable(LockTransportOrCallbackHolder holder, int kind, Typeface typeface) {
        this.holder = holder;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        holder.fontCallback.onFontRetrieved(typeface);
    }
}
