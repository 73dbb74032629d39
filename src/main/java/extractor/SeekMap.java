/*
 * Lets callers ask whether a file can be seeked, and its duration.
 */
package extractor;

/**
 * Tells how a file can be seeked.
 */
public interface SeekMap {

    boolean isSeekable();

    /** Returns the duration in microseconds, or Long.MIN_VALUE + 1 when unknown. */
    long getDurationUs();
}
