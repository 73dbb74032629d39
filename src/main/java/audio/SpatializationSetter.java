/*
 * Static helper that sets a builder's spatialization behavior; it must only be called where that
 * platform method exists.
 */
package audio;

import android.media.AudioAttributes;

/**
 * Sets the spatialization behavior, which the platform has from SDK 32.
 */
public final class SpatializationSetter {
    private SpatializationSetter() {
    }

    public static void apply(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
