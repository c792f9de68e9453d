// Stand-in for androidx.core's notification compat builder: holds the platform builder.
package androidx.core.app;

import android.app.Notification;

public final class NotificationCompatBuilder {
    public final Notification.Builder builder;

    /**
     * Wraps a platform builder it is given, while androidx's builds its own from a
     * NotificationCompat.Builder.
     */
    public NotificationCompatBuilder(Notification.Builder builder) {
        this.builder = builder;
    }
}
