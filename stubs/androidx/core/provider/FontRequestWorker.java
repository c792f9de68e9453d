// Stand-in for androidx.core's font request worker. The font provider is a service: here the fetch builds the
// typeface from what the machine has (a font file when the query names one, else a system family).
package androidx.core.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontRequestWorker {
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    public static final ThreadPoolExecutor DEFAULT_EXECUTOR_SERVICE =
            new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>());
    public static final Object LOCK = new Object();
    // Key -> ArrayList of the callbacks waiting on the one running fetch for that key.
    public static final HashMap<String, Object> PENDING_REPLIES = new HashMap<>();

    // Fetches on the calling thread; code 1 when the query names no font, -3 when the font does not load.
    public static TypefaceResult getFontSync(String key, Context context, FontRequest request, int style) {
        Typeface cached = typefaceCache.get(key);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        String query = request.query;
        // The context goes unused and the typeface comes from the query alone, where androidx asks
        // the provider named in the request through the context.
        if (query == null || query.isEmpty() || (query.startsWith("/") && !new File(query).isFile())) {
            return new TypefaceResult(1);
        }
        Typeface typeface;
        try {
            typeface = query.startsWith("/")
                    ? Typeface.create(Typeface.createFromFile(query), style) : Typeface.create(query, style);
        } catch (RuntimeException e) {
            typeface = null;
        }
        if (typeface == null) {
            return new TypefaceResult(-3);
        }
        typefaceCache.put(key, typeface);
        return new TypefaceResult(typeface);
    }
}
