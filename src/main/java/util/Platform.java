/*
 * sdkVersion is a mutable static, so tests can override it and must restore it.
 */
package util;

import android.os.Build;

/**
 * The platform the code runs on.
 */
public final class Platform {
    public static int sdkVersion = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
