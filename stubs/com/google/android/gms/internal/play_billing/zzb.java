package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

/**
 * A plain stand-in for the billing library's helper: reads a response code and logs warnings.
 */
public final class zzb {
    private zzb() {
    }

    /**
     * The response code under RESPONSE_CODE in the intent's extras; a null intent, or none given,
     * is the error code 6.
     */
    public static int zzc(Intent intent, String tag) {
        if (intent == null) {
            zzl(tag, "Got null intent!");
            return 6;
        }
        // Extras without RESPONSE_CODE give 6 here; the billing library assumes 0 (OK).
        return intent.getIntExtra("RESPONSE_CODE", 6);
    }

    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }
}
