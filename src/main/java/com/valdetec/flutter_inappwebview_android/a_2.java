package com.valdetec.flutter_inappwebview_android;

import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;

/**
 * These platform calls exist only from API 30, so callers must check the API level first.
 */
public abstract class a_2
{
    public static void k(final WindowInsets.Builder builder, final int i, final Insets insets) {
        builder.setInsets(i, insets);
    }
    
    public static void i(final View view) {
        // Passing null removes any insets animation callback set on the view.
        view.setWindowInsetsAnimationCallback(null);
    }
    
    // 1000000 is SdkExtensions.AD_SERVICES
    public static int o() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
    
    // 30 is Build.VERSION_CODES.R
    public static int p() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
