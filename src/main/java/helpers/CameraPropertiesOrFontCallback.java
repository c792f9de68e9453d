/*
 * Serves two unrelated roles, chosen by which constructor is used: it holds camera properties for
 * CameraFeature, or it acts as a font fetch callback that posts its outcome on a handler. Only the
 * second constructor sets the handler, so onTypefaceResult needs an instance made that way.
 */
package helpers;

import android.os.Handler;

import androidx.core.provider.TypefaceRequestFailedRunnable;
import androidx.core.provider.TypefaceResult;
import androidx.core.provider.TypefaceRetrievedRunnable;

import transport.LockTransportOrCallbackHolder;

/**
 * Kind 0 holds a camera's properties (value: its CameraCharacteristics); kind 4 wraps a font callback
 * holder (value) and the handler its replies are posted on.
 */
public final class CameraPropertiesOrFontCallback {
    public final int kind;
    public final Object value;
    public final Handler handler;

    public CameraPropertiesOrFontCallback(int kind, Object characteristics) {
        this.kind = kind;
        this.value = characteristics;
        this.handler = null;
    }

    public CameraPropertiesOrFontCallback(int kind, LockTransportOrCallbackHolder holder, Handler handler, boolean unused) {
        this.kind = kind;
        this.value = holder;
        this.handler = handler;
    }

    // Posts the typeface, or the failure code, of a fetch result to the held callback.
    public void onTypefaceResult(TypefaceResult result) {
        // A result code of 0 means the typeface was fetched; any other code is passed to the
        // failure runnable unchanged.
        if (result.result == 0) {
            handler.post(new TypefaceRetrievedRunnable((LockTransportOrCallbackHolder) value, 14, result.typeface));
        } else {
            handler.post(new TypefaceRequestFailedRunnable((LockTransportOrCallbackHolder) value, result.result));
        }
    }
}
