// Stand-in for androidx.core's notification compat API 24 helper: makes the platform's decorated style.
package compat;

import android.app.Notification;

public final class StyleFactory {
    public static Notification.Style createDecoratedCustomViewStyle() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
