// Stand-in for the Firebase app (FirebaseApp): the default app holding the Android context it was
// initialised with.
package J1;

import android.content.Context;

public final class g_2 {
    private static g_2 instance;

    public final Context a;

    private g_2(Context context) {
        this.a = context;
    }

    // Initialises (or replaces) the default app with the given context.
    public static synchronized g_2 initializeApp(Context context) {
        instance = new g_2(context);
        return instance;
    }

    // The default app; fails until initializeApp was called.
    public static synchronized g_2 e() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return instance;
    }

    // Checks that the app was not deleted; the stand-in app is never deleted.
    public final void a() {
    }
}
