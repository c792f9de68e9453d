// Stand-in for androidx.core's success reply runnable (kind 21): hands the typeface to the font callback.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class FontRetrievedRunnable implements Runnable {
    private final FontCallback callback;
    private final Typeface typeface;

    public FontRetrievedRunnable(FontCallback callback, int kind, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onFontRetrieved(typeface);
    }
}
