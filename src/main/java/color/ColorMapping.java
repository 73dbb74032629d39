/*
 * Static lookups that turn colour codes read from a stream into MediaFormat colour constants,
 * returning -1 for any code outside their tables.
 */
package color;

import android.media.MediaFormat;

/**
 * Maps ISO/IEC 23091-2 colour codes to the constants of android.media.MediaFormat.
 */
public final class ColorMapping {

    private ColorMapping() {
    }

    /** Maps a TransferCharacteristics code to a COLOR_TRANSFER_* value, or -1 when unknown. */
    public static int colorTransferFromIso(int transfer) {
        // Five SDR codes share one result, so the mapping can't be reversed: SDR_VIDEO does not
        // tell which of them was given.
        switch (transfer) {
            case 1: // BT.709
            case 6: // BT.601
            case 7: // SMPTE 240M
            case 14: // BT.2020 10 bit
            case 15: // BT.2020 12 bit
                return MediaFormat.COLOR_TRANSFER_SDR_VIDEO;
            // Code 8 is linear transfer, while 16 and 18 are the two HDR curves, PQ (ST 2084) and
            // HLG.
            case 8:
                return MediaFormat.COLOR_TRANSFER_LINEAR;
            case 16:
                return MediaFormat.COLOR_TRANSFER_ST2084;
            case 18:
                return MediaFormat.COLOR_TRANSFER_HLG;
            // Any other code, including 0 and 2, ends here.
            default:
                return -1;
        }
    }

    /** Maps a ColourPrimaries code to a COLOR_STANDARD_* value, or -1 when unknown. */
    public static int colorSpaceFromIso(int primaries) {
        // For example, colorSpaceFromIso(9) returns COLOR_STANDARD_BT2020, and
        // colorSpaceFromIso(2) returns -1.
        switch (primaries) {
            case 1:
                return MediaFormat.COLOR_STANDARD_BT709;
            case 5: // BT.601 625 lines
                return MediaFormat.COLOR_STANDARD_BT601_PAL;
            case 6: // BT.601 525 lines
            case 7: // SMPTE 240M
                return MediaFormat.COLOR_STANDARD_BT601_NTSC;
            case 9:
                return MediaFormat.COLOR_STANDARD_BT2020;
            default:
                return -1;
        }
    }
}
