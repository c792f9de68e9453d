// Stand-in for the Firebase crash-reporting entry point (FirebaseCrashlytics): hands custom keys and the
// user identifier to its core, which keeps them in memory.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    public final CrashlyticsCore core = new CrashlyticsCore();

    public static synchronized FirebaseCrashlytics getInstance() {
        // Firebase fails here without an initialised default app; this stub needs none.
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    // Sets a custom key.
    public final void setCustomKey(String key, String value) {
        core.keys.put(key, value);
    }

    // Sets the user identifier.
    public final void setUserId(String identifier) {
        core.userId = identifier;
    }
}
