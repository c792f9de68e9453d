// Stand-in for the crash-reporting core (CrashlyticsCore): its start time, its controller, and the custom
// keys and user identifier it was given.
package com.google.firebase.crashlytics.internal.common;

import java.util.HashMap;
import java.util.Map;

public final class CrashlyticsCore {
    public final long startTime = System.currentTimeMillis();
    public final CrashlyticsController controller = new CrashlyticsController();
    public final Map<String, String> keys = new HashMap<>();
    public String userId;
}
