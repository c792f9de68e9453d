/*
 * Covers several small helpers. PriorityMapping maps Priority values to integers and back, and
 * NotificationStyle supplies a platform template and a compat class name for each style. Api30Impl
 * wraps window insets, insets animation callbacks and SDK extension versions, and DirectExecutor
 * runs work on the caller's thread.
 */
package priority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Notification;
import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import com.valdetec.flutter_inappwebview_android.Api30Impl;

import exec.DirectExecutor;

import androidx.core.app.NotificationCompatBuilder;

import java.util.List;

import notification.NotificationStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import transport.Priority;

@RunWith(RobolectricTestRunner.class)
public class LibrariesTest {
    @Test
    public void priorityMapsBothWaysAndRejectsUnknown() {
        for (Priority priority : Priority.values()) {
            // Every enum value must come back as the same instance after toValue and then
            // fromValue.
            assertSame(priority, PriorityMapping.fromValue(PriorityMapping.toValue(priority)));
        }
        assertEquals(1, PriorityMapping.toValue(Priority.VERY_LOW));
        // 3 is not among the mapped values, and the error message quotes it.
        assertEquals("Unknown Priority for value 3",
                assertThrows(IllegalArgumentException.class, () -> PriorityMapping.fromValue(3)).getMessage());
        // null is refused with IllegalStateException rather than NullPointerException.
        assertThrows(IllegalStateException.class, () -> PriorityMapping.toValue(null));
    }

    @Test
    public void notificationStyles() {
        String[] templates = new String[2];
        for (int style = 0; style < 2; style++) {
            Notification.Builder builder = new Notification.Builder(RuntimeEnvironment.getApplication(), "c");
            // The style is applied through the compat wrapper, and the platform builder records
            // the chosen template in the built notification's extras.
            new NotificationStyle(style).apply(new NotificationCompatBuilder(builder));
            templates[style] = builder.build().extras.getString(Notification.EXTRA_TEMPLATE);
        }
        assertEquals("android.app.Notification$MediaStyle", templates[0]);
        assertEquals("android.app.Notification$DecoratedCustomViewStyle", templates[1]);
        // Style 0 has no compat class name, though it still applies the platform media style.
        assertNull(new NotificationStyle(0).getClassName());
        assertEquals("androidx.core.app.NotificationCompat$DecoratedCustomViewStyle", new NotificationStyle(1).getClassName());
    }

    @Test
    public void platformCallsAndDirectExecutor() {
        WindowInsets.Builder builder = new WindowInsets.Builder();
        Api30Impl.setInsets(builder, WindowInsets.Type.statusBars(), Insets.of(0, 24, 0, 0));
        assertEquals(Insets.of(0, 24, 0, 0), builder.build().getInsets(WindowInsets.Type.statusBars()));
        View view = new View(RuntimeEnvironment.getApplication());
        boolean[] prepared = {false};
        // The callback only flips the flag, so the flag shows whether prepare reached it.
        view.setWindowInsetsAnimationCallback(new WindowInsetsAnimation.Callback(0) {
            @Override public void onPrepare(WindowInsetsAnimation animation) { prepared[0] = true; }
            @Override public WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> running) { return insets; }
        });
        Api30Impl.clearWindowInsetsAnimationCallback(view);
        // The flag stays false because clearing removed the callback before this dispatch.
        view.dispatchWindowInsetsAnimationPrepare(new WindowInsetsAnimation(0, null, 0));
        assertFalse(prepared[0]);
        // Both versions must equal what SdkExtensions reports when asked directly.
        assertEquals(SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES), Api30Impl.getAdServicesExtensionVersion());
        assertEquals(SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R), Api30Impl.getRExtensionVersion());
        Thread[] ran = new Thread[1];
        // The task records its thread, and matching the test thread shows it ran inline.
        DirectExecutor.INSTANCE.execute(() -> ran[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ran[0]);
    }
}
