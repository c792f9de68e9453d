// Stand-in for androidx.core's NotificationCompat.Style: applies itself to a builder; no compat class name.
package compat;

import io.flutter.plugin.platform.f_2;

public abstract class StyleBase {
    public abstract void apply(f_2 builderHolder);

    public String getClassName() {
        return null;
    }
}
