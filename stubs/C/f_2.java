// Stand-in for androidx.core's font request worker result: a typeface, or a nonzero failure code in b.
package C;

import android.graphics.Typeface;

public final class f_2 {
    public final Typeface a;
    public final int b;

    public f_2(Typeface a) {
        this.a = a;
        this.b = 0;
    }

    public f_2(int b) {
        this.a = null;
        this.b = b;
    }
}
