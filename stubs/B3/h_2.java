// Stand-in for androidx.core's success reply runnable (kind 21): hands the typeface to the font callback.
package B3;

import android.graphics.Typeface;

import n.U_2;

public final class h_2 implements Runnable {
    private final U_2 callback;
    private final Typeface typeface;

    public h_2(U_2 callback, int kind, Typeface typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.b(typeface);
    }
}
