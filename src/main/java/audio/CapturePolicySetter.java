/*
 * Static helper that sets a builder's allowed capture policy; it must only be called where that
 * platform method exists.
 */
package audio;

import android.media.AudioAttributes;

/**
 * Sets the allowed capture policy, which the platform has from SDK 29.
 */
public final class CapturePolicySetter {
    private CapturePolicySetter() {
    }

    public static void apply(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }
}
