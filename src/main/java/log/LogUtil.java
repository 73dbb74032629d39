/*
 * Static wrappers that send info and error messages to android.util.Log under the caller's tag.
 */
package log;

import android.util.Log;

/**
 * Logs through android.util.Log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
