/*
 * Holds bytes in a public array with a read position and a limit. reset and ensureCapacity grow
 * the array, and readUnsignedInt consumes four bytes from the position onward.
 */
package util;

import java.util.Arrays;

/**
 * A byte buffer with a read position and a limit, read big-endian.
 */
public final class ParsableBytes {
    public byte[] data;
    private int position;
    private int limit;

    public ParsableBytes(int capacity) {
        data = new byte[capacity];
    }

    /** Sets the limit to size and the position to 0, growing data when it is too small. */
    public void reset(int size) {
        // Growing here allocates a fresh array, so old contents are lost, unlike ensureCapacity,
        // which copies them.
        if (data.length < size) {
            data = new byte[size];
        }
        position = 0;
        limit = size;
    }

    /** Grows data to at least capacity bytes, keeping its contents. */
    public void ensureCapacity(int capacity) {
        if (data.length < capacity) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public int limit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Reads four bytes as an unsigned big-endian value. */
    public long readUnsignedInt() {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            // Masking with 0xFF keeps each byte positive, so FF FF FF FF reads as 4294967295, not
            // -1.
            value = (value << 8) | (data[position++] & 0xFF);
        }
        return value;
    }
}
