// Stand-in for androidx.core's ResourcesCompat.FontCallback: b gets the typeface, c a failure reason.
package n;

import android.graphics.Typeface;

public abstract class U_2 {
    public abstract void b(Typeface typeface);

    public abstract void c(int reason);

    // The font failed to load (reason -3).
    public final void a() {
        c(-3);
    }
}
