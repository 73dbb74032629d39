/*
 * Decodes one variable-length integer from an ExtractorSource. It reads the first byte to learn
 * the width, then reads the remaining bytes into a reused scratch buffer. lastLength records the
 * width of the value just returned, so callers read it right after each call.
 */
package matroska;

import extractor.ExtractorSource;
import media.MediaParseException;

import java.io.IOException;

/**
 * Reads EBML variable-length integers: the leading zero bits of the first byte tell how many
 * bytes follow.
 */
public final class VarIntDecoder {
    private final byte[] scratch = new byte[8];
    /** The length in bytes of the last value read. */
    public int lastLength;

    /**
     * Reads one value. Returns -1 when allowEndOfInput and the input is at its end. With
     * removeLengthMask the length marker bit is cleared from the value.
     */
    public long readUnsignedVarInt(ExtractorSource input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws IOException {
        // The end-of-input check happens only before the first byte is read.
        if (allowEndOfInput && input.getPosition() >= input.getLength()) {
            return -1;
        }
        input.readFully(scratch, 0, 1);
        // Counts leading zeros within the byte: numberOfLeadingZeros works on 32 bits, so 24 are
        // subtracted and one added. For first byte 0x40 it gives 25 - 23 = 2 bytes.
        int length = Integer.numberOfLeadingZeros(scratch[0] & 0xFF) - 23;
        if (length > maximumAllowedLength) {
            throw MediaParseException.malformed("Invalid varint at " + (input.getPosition() - 1), null);
        }
        input.readFully(scratch, 1, length - 1);
        long value = scratch[0] & 0xFF;
        if (removeLengthMask) {
            // Clears the marker bit. For length 2 the mask is 0x100 >> 2 = 0x40, so bytes 0x40
            // then 0x7F give 127.
            value &= ~(0x100 >> length);
        }
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (scratch[i] & 0xFF);
        }
        lastLength = length;
        return value;
    }
}
