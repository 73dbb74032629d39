/*
 * Stores longs in an array that doubles its length when full and hands out copies trimmed to the
 * values added.
 */
package array;

import java.util.Arrays;

/**
 * A list of primitive longs that grows as values are added.
 */
public final class GrowableLongArray {
    private long[] values;
    private int size;

    public GrowableLongArray(int capacity) {
        // At least 1, so doubling in add never turns a zero-length array into another zero-length
        // array.
        values = new long[Math.max(capacity, 1)];
    }

    public void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public int size() {
        return size;
    }

    /** Returns a copy of the values added so far. */
    public long[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
