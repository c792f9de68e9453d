/*
 * Applies one of two platform notification styles chosen by styleType. 0 sets a MediaStyle, and
 * every other value sets the decorated custom view style from StyleFactory. getClassName reports
 * the compat DecoratedCustomViewStyle name only for type 1, while other types, including 0, fall
 * back to the base class name.
 */
package notification;

import android.app.Notification;

import compat.StyleBase;
import compat.StyleFactory;

import androidx.core.app.NotificationCompatBuilder;

public final class NotificationStyle extends StyleBase {
    public final int styleType;

    public NotificationStyle(int styleType) {
        this.styleType = styleType;
    }

    @Override // StyleBase
    public final void apply(NotificationCompatBuilder builderHolder) {
        switch (this.styleType) {
            case 0:
                Notification.MediaStyle mediaStyle = new Notification.MediaStyle();
                builderHolder.builder.setStyle(mediaStyle);
                break;
            default:
                Notification.Style decoratedStyle = StyleFactory.createDecoratedCustomViewStyle();
                builderHolder.builder.setStyle(decoratedStyle);
                break;
        }
    }

    @Override // StyleBase
    public String getClassName() {
        switch (this.styleType) {
            case 1:
                return "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle";
            default:
                return super.getClassName();
        }
    }
}
