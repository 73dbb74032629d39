/*
 * The seek map for files without a usable index: never seekable, but it still reports the duration
 * it was given, which may be the unknown value.
 */
package extractor;

/**
 * The seek map of a file that can only be read from its start.
 */
public final class UnseekableMap implements SeekMap {
    private final long durationUs;

    public UnseekableMap(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
