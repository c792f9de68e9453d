// Stand-in for androidx.core's success reply runnable (kind 14): hands the typeface to the held font callback.
package androidx.core.provider;

import android.graphics.Typeface;

import androidx.core.content.res.FontCallback;
import androidx.lifecycle.G_2;

public final class TypefaceRetrievedRunnable implements Runnable {
    private final G_2 holder;
    private final Typeface typeface;

    public TypefaceRetrievedRunnable(G_2 holder, int kind, Typeface typeface) {
        this.holder = holder;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        ((FontCallback) holder.n).onFontRetrieved(typeface);
    }
}
