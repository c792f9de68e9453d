// Stand-in for androidx.core's font request worker replies. Kind 0 hands a result to one waiting callback;
// kind 1 takes the waiting callbacks of its key off the pending map and hands the result to each.
package androidx.core.provider;

import java.util.ArrayList;
import java.util.function.Consumer;

import helpers.CameraPropertiesOrFontCallback;

public final class FontRequestReply implements Consumer<TypefaceResult> {
    private final int kind;
    private final Object target;

    public FontRequestReply(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(TypefaceResult result) {
        TypefaceResult value = result != null ? result : new TypefaceResult(-3);
        if (kind == 0) {
            ((CameraPropertiesOrFontCallback) target).onTypefaceResult(value);
            return;
        }
        ArrayList<?> callbacks;
        synchronized (FontRequestWorker.LOCK) {
            callbacks = (ArrayList<?>) FontRequestWorker.PENDING_REPLIES.remove(target);
        }
        if (callbacks != null) {
            for (Object callback : callbacks) {
                ((FontRequestReply) callback).accept(value);
            }
        }
    }
}
