package com.google.gson.internal;

import android.util.Log;

/**
 * Logs an error through android.util.Log.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
