/*
 * Exercises TypefaceCompat's loading of font-family entries under Robolectric. Each create call
 * passes a callback that records typefaces and failure reasons in order. It then idles the main
 * looper, so callbacks posted there arrive before the asserts. The tests check the compat cache
 * and FontRequestWorker's typeface cache and pending-reply map. They also check how a busy worker
 * executor affects blocking, timed-out and async provider fetches, plus a file entry that cannot
 * load.
 */
package app.typeface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.core.content.res.FamilyResourceEntry;
import androidx.core.content.res.FontCallback;
import androidx.core.content.res.FontFamilyFilesResourceEntry;
import androidx.core.content.res.ProviderResourceEntry;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontRequestWorker;

@RunWith(RobolectricTestRunner.class)
public class TypefaceCompatTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();
    /**
     * An existing resource id, which also takes part in the cache key.
     */
    private final int id = android.R.string.ok;
    private final List<Object> events = new ArrayList<>();
    /**
     * Successes add the Typeface and failures the int reason, so one list shows both kinds in
     * order.
     */
    private final FontCallback callback = new FontCallback() {
        @Override public void onFontRetrieved(Typeface typeface) { events.add(typeface); }
        @Override public void onFontRetrievalFailed(int reason) { events.add(reason); }
    };

    private Typeface create(Object entry, String path, int style) {
        Typeface typeface = TypefaceCompat.createFromResourcesFamilyXml(context, (FamilyResourceEntry) entry, resources, id, path, 0, style, callback);
        shadowOf(Looper.getMainLooper()).idle();
        return typeface;
    }

    private Object cached(String path, int style) {
        // Rebuilds the key from the same resources, id, path, zero and style that create passes.
        return TypefaceCompat.cache.get(TypefaceCompat.createCacheKey(resources, id, path, 0, style));
    }

    @Test
    public void blockingFetchNotifiesAndCaches() {
        // This fetch returns the typeface directly and also reports it to the callback.
        Typeface typeface = create(new ProviderResourceEntry(new FontRequest("sans-serif"), -1, 0, null), "fetch", 1);
        assertNotNull(typeface);
        assertEquals(List.of(typeface), events);
        assertSame(typeface, cached("fetch", 1));
        assertSame(typeface, FontRequestWorker.typefaceCache.get("sans-serif-1"));
        // A named system family that exists is used without a fetch.
        Typeface system = create(new ProviderResourceEntry(new FontRequest("/no/such/font.ttf"), -1, 0, "serif"), "system", 0);
        assertNotNull(system);
        assertEquals(List.of(typeface, system), events);
    }

    @Test
    public void failuresReachTheCallbackAndAreNotCached() throws Exception {
        // A font file that cannot be loaded, then a provider query naming no font.
        assertNull(create(new FontFamilyFilesResourceEntry(new FontFamilyFilesResourceEntry.Font(id, 400, false)), "files", 0));
        assertNull(create(new ProviderResourceEntry(new FontRequest("/no/such/font.ttf"), 1000, 0, null), "missing", 0));
        assertEquals(List.of(-3, 1), events);
        // A failed load leaves no compat cache entry under its key.
        assertNull(cached("files", 0));
        // A fetch that outlives its timeout gives -3.
        CountDownLatch release = new CountDownLatch(1);
        // A task parked on the latch occupies the worker executor, so the next fetch cannot finish
        // before it times out.
        FontRequestWorker.DEFAULT_EXECUTOR_SERVICE.execute(() -> { try { release.await(); } catch (InterruptedException e) { } });
        assertNull(create(new ProviderResourceEntry(new FontRequest("monospace"), 1, 0, null), "slow", 0));
        // Released only after create has given up, freeing the executor for later work.
        release.countDown();
        assertEquals(List.of(-3, 1, -3), events);
    }

    @Test
    public void asyncFetchesOncePerKeyAndAnswersEveryWaiter() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // The executor is held again, so both requests stay pending together.
        FontRequestWorker.DEFAULT_EXECUTOR_SERVICE.execute(() -> { try { release.await(); } catch (InterruptedException e) { } });
        ProviderResourceEntry request = new ProviderResourceEntry(new FontRequest("serif"), -1, 1, null);
        // An async load returns null at once; its typeface comes later through the callback.
        assertNull(create(request, "async", 2));
        assertNull(create(request, "async", 2));
        // Both requests wait under the same pending key.
        assertEquals(2, ((List<?>) FontRequestWorker.PENDING_REPLIES.get("serif-2")).size());
        release.countDown();
        // Blocks until an empty task submitted behind the fetch has run.
        FontRequestWorker.DEFAULT_EXECUTOR_SERVICE.submit(() -> { }).get();
        // Idling delivers the replies to the callback on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        assertSame(events.get(0), events.get(1));
        assertNull(FontRequestWorker.PENDING_REPLIES.get("serif-2"));
        // Now cached: answered at once.
        assertSame(events.get(0), create(request, "async", 2));
    }
}
