package com.google.android.gms.internal.measurement;

import android.os.Handler;

import androidx.core.provider.TypefaceRequestFailedRunnable;
import androidx.core.provider.TypefaceResult;
import androidx.core.provider.TypefaceRetrievedRunnable;
import androidx.lifecycle.G_2;

/**
 * Kind 0 holds a camera's properties (n: its CameraCharacteristics); kind 4 wraps a font callback
 * holder (n) and the handler (o) its replies are posted on.
 */
public final class O1_2 {
    public final int kind;
    public final Object n;
    public final Object o;

    public O1_2(int kind, Object characteristics) {
        this.kind = kind;
        this.n = characteristics;
        this.o = null;
    }

    public O1_2(int kind, G_2 holder, Handler handler, boolean unused) {
        this.kind = kind;
        this.n = holder;
        this.o = handler;
    }

    // Posts the typeface, or the failure code, of a fetch result to the held callback.
    public void D(TypefaceResult result) {
        if (result.result == 0) {
            ((Handler) o).post(new TypefaceRetrievedRunnable((G_2) n, 14, result.typeface));
        } else {
            ((Handler) o).post(new TypefaceRequestFailedRunnable((G_2) n, result.result));
        }
    }
}
