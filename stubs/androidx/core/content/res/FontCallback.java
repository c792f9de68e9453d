// Stand-in for androidx.core's ResourcesCompat.FontCallback: onFontRetrieved gets the typeface,
// onFontRetrievalFailed a failure reason.
package androidx.core.content.res;

import android.graphics.Typeface;

public abstract class FontCallback {
    public abstract void onFontRetrieved(Typeface typeface);

    public abstract void onFontRetrievalFailed(int reason);

    // The font failed to load (reason -3).
    public final void reportLoadError() {
        // Calls back at once on this thread, whereas androidx's FontCallback posts failures
        // through a handler.
        onFontRetrievalFailed(-3);
    }
}
