// Stand-in for androidx.core's NotificationCompat.Style: applies itself to a builder; no compat class name.
package compat;

import androidx.core.app.NotificationCompatBuilder;

public abstract class StyleBase {
    public abstract void apply(NotificationCompatBuilder builderHolder);

    public String getClassName() {
        return null;
    }
}
