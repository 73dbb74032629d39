/*
 * Treats an in-memory byte array as a stream: reads and skips advance one cursor, which
 * setPosition can move anywhere from 0 to the array's end.
 */
package extractor;

import java.io.EOFException;

/**
 * A file's bytes, read in order from a position that can be moved.
 */
public final class ExtractorSource {
    private final byte[] data;
    private int position;

    public ExtractorSource(byte[] data) {
        this.data = data;
    }

    /** Reads length bytes into target at offset, or throws EOFException when fewer remain. */
    public void readFully(byte[] target, int offset, int length) throws EOFException {
        checkAvailable(length);
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    /** Skips length bytes, or throws EOFException when fewer remain. */
    public void skipFully(int length) throws EOFException {
        checkAvailable(length);
        position += length;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) throws EOFException {
        // A position equal to the length is allowed as the end of the data, where any later read
        // of one or more bytes throws.
        if (position < 0 || position > data.length) {
            throw new EOFException("Position " + position + " outside of " + data.length + " bytes");
        }
        // The cast can't lose bits, since position is now at most data.length.
        this.position = (int) position;
    }

    public long getLength() {
        return data.length;
    }

    private void checkAvailable(int length) throws EOFException {
        // Comparing against the bytes left, instead of adding length to position, can't overflow;
        // a negative length also throws.
        if (length < 0 || length > data.length - position) {
            throw new EOFException();
        }
    }
}
