// Stand-in for the Firebase app (FirebaseApp): the default app holding the Android context it was
// initialised with.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {
    private static FirebaseApp instance;

    public final Context applicationContext;

    private FirebaseApp(Context context) {
        this.applicationContext = context;
    }

    // Initialises (or replaces) the default app with the given context.
    public static synchronized FirebaseApp initializeApp(Context context) {
        // Firebase returns the existing default app on a repeat call; this stub replaces it.
        instance = new FirebaseApp(context);
        return instance;
    }

    // The default app; fails until initializeApp was called.
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized");
        }
        return instance;
    }

    // Checks that the app was not deleted; the stand-in app is never deleted.
    public final void checkNotDeleted() {
    }
}
