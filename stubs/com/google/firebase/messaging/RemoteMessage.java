// Stand-in for the Firebase Messaging SDK's upstream message (RemoteMessage): its recipient and data.
package com.google.firebase.messaging;

import java.util.Map;

public final class RemoteMessage {
    public final String to;
    public final Map<String, String> data;

    public RemoteMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = data;
    }
}
