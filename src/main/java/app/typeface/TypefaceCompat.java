/*
 * Builds a Typeface from a parsed font-family resource and keeps a copy of each result in an LRU
 * cache. Static setup picks an API-level-specific impl once and creates a 16-entry cache keyed by
 * createCacheKey. Provider entries first try a named system family, then a shared memory cache
 * keyed by query and style, then fetch either blocking (with an optional timeout) or
 * asynchronously, with concurrent requests for one key merged into one fetch. File entries load
 * through impl. Outcomes are mostly posted to the FontCallback on the main looper.
 */
package app.typeface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;

import androidx.core.content.res.FamilyResourceEntry;
import androidx.core.content.res.FontCallback;
import androidx.core.content.res.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontRetrievedRunnable;
import androidx.core.content.res.ProviderResourceEntry;
import androidx.core.provider.FontFetchTask;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontRequestReply;
import androidx.core.provider.FontRequestWorker;
import androidx.core.provider.ReplyRunnable;
import androidx.core.provider.TypefaceRequestFailedRunnable;
import androidx.core.provider.TypefaceResult;
import androidx.core.provider.TypefaceRetrievedRunnable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import helpers.CameraPropertiesOrFontCallback;
import transport.LockTransportOrCallbackHolder;

public abstract class TypefaceCompat {
    public static TypefaceCompatImpl impl;
    public static final LruCache cache;

    static {
        // Checked from newest to oldest, so API 30 gets the 29 impl and API 27 gets the 26 impl.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new TypefaceCompatApi26Impl();
        } else {
            // Below API 26, the 24 impl is used only if reflection found its private method;
            // otherwise the base impl is used.
            Method requiredMethod = TypefaceCompatApi24Impl.requiredMethod;
            if (requiredMethod == null) {
                Log.w("TypefaceCompatApi24Impl",
                        "Unable to collect necessary private methods.Fallback to legacy implementation.");
            }
            if (requiredMethod != null) {
                impl = new TypefaceCompatApi24Impl();
            } else {
                impl = new TypefaceCompatBaseImpl();
            }
        }
        // LruCache counts entries by default, so at most 16 typefaces are kept and the least
        // recently used is evicted first.
        cache = new LruCache(16);
    }

    /**
     * The key joins package, path, cookie, id and style with dashes. For example, package "app",
     * path "res/font/a.xml", cookie 1, id 7 and style 0 give "app-res/font/a.xml-1-7-0".
     */
    public static String createCacheKey(Resources resources, int id, String path, int cookie, int style) {
        StringBuilder sb = new StringBuilder(resources.getResourcePackageName(id));
        sb.append('-');
        sb.append(path);
        sb.append('-');
        sb.append(cookie);
        sb.append('-');
        sb.append(id);
        sb.append('-');
        sb.append(style);
        return sb.toString();
    }

    public static Typeface createFromResourcesFamilyXml(Context context, FamilyResourceEntry entry, Resources resources, int id, String path, int cookie, int style, FontCallback fontCallback) {
        Typeface typeface;
        done: {
            if (entry instanceof ProviderResourceEntry) {
                ProviderResourceEntry providerEntry = (ProviderResourceEntry) entry;
                String systemFontFamilyName = providerEntry.systemFontFamilyName;
                typeface = null;
                Typeface systemTypeface;
                if (systemFontFamilyName != null && !systemFontFamilyName.isEmpty()) {
                    systemTypeface = Typeface.create(systemFontFamilyName, Typeface.NORMAL);
                    Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    // Typeface.create falls back to the default typeface for an unknown family
                    // name, so a result equal to DEFAULT is treated as not found.
                    if (systemTypeface == null || systemTypeface.equals(defaultTypeface)) {
                        systemTypeface = null;
                    }
                } else {
                    systemTypeface = null;
                }
                if (systemTypeface != null) {
                    new Handler(Looper.getMainLooper()).post(new FontRetrievedRunnable(fontCallback, 21, systemTypeface));
                    // Returns before the cache step at the end, so a system family match is never
                    // put in the LRU cache.
                    return systemTypeface;
                }
                // fetchStrategy == 0 selects the blocking path; any other value selects the asynchronous one.
                boolean blocking = providerEntry.fetchStrategy == 0;
                int timeout = providerEntry.timeout;
                Handler handler = new Handler(Looper.getMainLooper());
                LockTransportOrCallbackHolder callbackHolder = new LockTransportOrCallbackHolder(16);
                callbackHolder.fontCallback = fontCallback;
                FontRequest request = providerEntry.request;
                CameraPropertiesOrFontCallback callbackWrapper = new CameraPropertiesOrFontCallback(4, callbackHolder, handler, false);
                Typeface cached;
                if (blocking) {
                    // The memory cache key is request.query plus style, e.g. "query-1". The asynchronous
                    // path builds the same key, so both paths share entries.
                    String key = request.query + "-" + style;
                    cached = FontRequestWorker.typefaceCache.get(key);
                    if (cached == null) {
                        if (timeout == -1) {
                            // No timeout: fetch on the calling thread
                            TypefaceResult fetchResult = FontRequestWorker.getFontSync(key, context, request, style);
                            callbackWrapper.onTypefaceResult(fetchResult);
                            typeface = fetchResult.typeface;
                        } else {
                            FontFetchTask fetchTask = new FontFetchTask(key, context, request, style, 0);
                            try {
                                // With a timeout, the fetch runs on the shared executor and the
                                // caller waits at most timeout milliseconds.
                                Future future = FontRequestWorker.DEFAULT_EXECUTOR_SERVICE.submit(fetchTask);
                                Object value;
                                try {
                                    value = future.get(timeout, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException e) {
                                    // A failure inside the task is rethrown unchecked to the
                                    // caller, not reported to the callback.
                                    throw new RuntimeException(e);
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (TimeoutException e) {
                                    // Turning a timeout into an interruption sends both cases to
                                    // one handler, which posts failure -3 and leaves typeface
                                    // null.
                                    throw new InterruptedException("timeout");
                                }
                                TypefaceResult fetchResult = (TypefaceResult) value;
                                callbackWrapper.onTypefaceResult(fetchResult);
                                typeface = fetchResult.typeface;
                            } catch (InterruptedException e) {
                                callbackWrapper.handler.post(
                                        new TypefaceRequestFailedRunnable((LockTransportOrCallbackHolder) callbackWrapper.value, -3));
                            }
                        }
                    } else {
                        // A memory-cache hit is still reported through a posted callback, so the
                        // caller is notified the same way as after a fetch.
                        handler.post(new TypefaceRetrievedRunnable(callbackHolder, 14, cached));
                        typeface = cached;
                    }
                } else {
                    String key = request.query + "-" + style;
                    cached = FontRequestWorker.typefaceCache.get(key);
                    // On the asynchronous path the result only reaches the callback, so typeface
                    // stays null and this call returns null.
                    if (cached == null) {
                        FontRequestReply requestCallback = new FontRequestReply(0, callbackWrapper);
                        // The map is read and updated under LOCK, so for each key only the first
                        // request starts a fetch; later ones join its callback list.
                        synchronized (FontRequestWorker.LOCK) {
                            java.util.Map pendingRequests = FontRequestWorker.PENDING_REPLIES;
                            ArrayList callbacks = (ArrayList) pendingRequests.getOrDefault(key, null);
                            if (callbacks != null) {
                                // A fetch for this key is already running; wait for its result
                                callbacks.add(requestCallback);
                                // Leaves the block with typeface null, so nothing is cached and no
                                // second fetch is started.
                                break done;
                            }
                            ArrayList list = new ArrayList<>();
                            list.add(requestCallback);
                            pendingRequests.put(key, list);
                        }
                        FontFetchTask fetchTask = new FontFetchTask(key, context, request, style, 1);
                        FontRequestReply replyCallback = new FontRequestReply(1, key);
                        // The reply is handled on the calling thread's looper if it has one,
                        // otherwise on the main looper.
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        ReplyRunnable task = new ReplyRunnable(11);
                        task.callable = fetchTask;
                        task.consumer = replyCallback;
                        task.handler = replyHandler;
                        FontRequestWorker.DEFAULT_EXECUTOR_SERVICE.execute(task);
                    } else {
                        handler.post(new TypefaceRetrievedRunnable(callbackHolder, 14, cached));
                        typeface = cached;
                    }
                }
            } else {
                // Font files load synchronously through the impl for this version. On null,
                // fontCallback.reportLoadError() is called directly instead of being posted.
                typeface = impl.createFromFontFamilyFilesResourceEntry(context, (FontFamilyFilesResourceEntry) entry, resources, style);
                if (typeface != null) {
                    new Handler(Looper.getMainLooper()).post(new FontRetrievedRunnable(fontCallback, 21, typeface));
                } else {
                    fontCallback.reportLoadError();
                }
            }
        }
        // Only non-null results are stored, so failed, timed-out and asynchronous loads leave this
        // cache unchanged.
        if (typeface != null) {
            cache.put(createCacheKey(resources, id, path, cookie, style), typeface);
        }
        return typeface;
    }
}
