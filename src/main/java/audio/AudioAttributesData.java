/*
 * Plain mutable holder of audio attribute values, each 0 until set.
 */
package audio;

/**
 * The data that audio attributes are built from.
 */
public final class AudioAttributesData {
    public int contentType;
    public int flags;
    public int usage;
    public int allowedCapturePolicy;
    public int spatializationBehavior;
}
