// Stand-in for androidx.core's notification compat builder: holds the platform builder in c.
package io.flutter.plugin.platform;

import android.app.Notification;

public final class f_2 {
    public final Notification.Builder c;

    public f_2(Notification.Builder c) {
        this.c = c;
    }
}
