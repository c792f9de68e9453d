/*
 * Thin wrappers over platform calls added in API 30, kept in one class so other code can call them
 * from behind a version check.
 */
package com.valdetec.flutter_inappwebview_android;

import android.graphics.Insets;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;

/**
 * These platform calls exist only from API 30, so callers must check the API level first.
 */
public abstract class Api30Impl
{
    public static void setInsets(final WindowInsets.Builder builder, final int typeMask, final Insets insets) {
        builder.setInsets(typeMask, insets);
    }
    
    public static void clearWindowInsetsAnimationCallback(final View view) {
        // Passing null removes any insets animation callback set on the view.
        view.setWindowInsetsAnimationCallback(null);
    }
    
    /**
     * Returns the version of the ad services SDK extension on the device.
     */
    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }
    
    /**
     * Asks for the extension version of the R release, which is passed as its API level code, 30.
     */
    public static int getRExtensionVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }
}
