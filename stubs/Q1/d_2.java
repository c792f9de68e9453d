// Stand-in for the Firebase crash-reporting entry point (FirebaseCrashlytics): hands custom keys and the
// user identifier to its core, which keeps them in memory.
package Q1;

import U1.t_2;

public final class d_2 {
    private static d_2 instance;

    public final t_2 a = new t_2();

    public static synchronized d_2 a() {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    // Sets a custom key.
    public final void b(String key, String value) {
        a.keys.put(key, value);
    }

    // Sets the user identifier.
    public final void c(String identifier) {
        a.userId = identifier;
    }
}
