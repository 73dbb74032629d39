/*
 * A seek map backed by two parallel arrays, where entry i pairs timesUs[i] with positions[i]; it
 * always reports itself seekable and keeps the arrays as given.
 */
package extractor;

/**
 * A seek map from an index of points: the time of each in microseconds and its byte position.
 */
public final class IndexSeekMap implements SeekMap {
    public final long[] timesUs;
    public final long[] positions;
    private final long durationUs;

    public IndexSeekMap(long durationUs, long[] timesUs, long[] positions) {
        this.durationUs = durationUs;
        this.timesUs = timesUs;
        this.positions = positions;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
