/*
 * Converts between bytes and hex text, two lowercase digits per byte on encode, while decode
 * accepts either case.
 */
package crypto;

/**
 * Turns hex text into bytes.
 */
public final class Codec {
    private Codec() {
    }

    public static byte[] decode(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException("odd hex length");
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16);
            int low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + text);
            }
            // For example, "F0" gives high 15 and low 0, so (15 << 4 | 0) is 240, which the cast
            // stores as -16.
            bytes[i] = (byte) (high << 4 | low);
        }
        return bytes;
    }

    public static String encode(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 15 drops the sign bits that >> copies in, so byte -16 gives "f0" and never a
            // negative digit.
            text.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return text.toString();
    }
}
