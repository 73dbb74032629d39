package com.google.gson.internal;

import android.util.Log;

/**
 * Logs an error through android.util.Log.
 */
public final class d_2 {
    private d_2() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
