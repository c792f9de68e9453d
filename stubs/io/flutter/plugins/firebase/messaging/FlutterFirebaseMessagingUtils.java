// Stand-in for the messaging plug-in's helper that builds a remote message from a call's arguments.
package io.flutter.plugins.firebase.messaging;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class FlutterFirebaseMessagingUtils {
    // Builds the message from "to" (required) and "data" (optional map of strings); a missing or
    // mistyped argument throws.
    public static RemoteMessage getRemoteMessageForArguments(Map arguments) {
        // Reads only "to" and "data", at top level; the plugin reads a nested "message" map.
        Object to = arguments.get("to");
        Objects.requireNonNull(to);
        Map<String, String> data = new HashMap<>();
        Map given = (Map) arguments.get("data");
        if (given != null) {
            for (Object entry : given.entrySet()) {
                Map.Entry pair = (Map.Entry) entry;
                data.put((String) pair.getKey(), (String) pair.getValue());
            }
        }
        return new RemoteMessage((String) to, data);
    }
}
