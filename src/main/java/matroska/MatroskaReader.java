/*
 * Parses a whole Matroska or WebM file held in an ExtractorSource by walking its EBML elements
 * depth first. readElement reads each id and size, sorts the id with kind, and passes values to
 * the n_2 handler, which fills this class's public fields. At the end of each master, endMaster
 * turns those fields into results: tracks go to the output, finished block groups become samples,
 * and Cues become the seek map. When seekForCues is set, the first Cluster makes the reader jump
 * ahead and read the Cues before the clusters.
 */
package matroska;

import android.support.v4.media.session.n_2;
import android.util.SparseArray;

import array.GrowableLongArray;
import extractor.ExtractorOutput;
import extractor.ExtractorSource;
import extractor.IndexSeekMap;
import extractor.SeekMap;
import extractor.UnseekableMap;
import media.MediaParseException;
import util.ParsableBytes;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads a Matroska or WebM file: its tracks go to the output, then each frame of its blocks as a
 * sample of its track, and a seek map from its cues. The elements' values are handled by an
 * n_2 of type 17; this class walks the elements and does the work at the end of a master.
 */
public final class MatroskaReader {
    /** A time that is not known. */
    public static final long TIME_UNSET = -9223372036854775807L;

    private static final int EBML = 0x1A45DFA3;
    private static final int SEGMENT = 0x18538067;
    private static final int SEEK_HEAD = 0x114D9B74;
    private static final int SEEK = 0x4DBB;
    private static final int INFO = 0x1549A966;
    private static final int TRACKS = 0x1654AE6B;
    private static final int TRACK_ENTRY = 0xAE;
    private static final int CLUSTER = 0x1F43B675;
    private static final int BLOCK_GROUP = 0xA0;
    private static final int CUES = 0x1C53BB6B;

    /**
     * These are the kinds kind() returns for an id; 0, for ids it doesn't list, makes readElement
     * skip the element's bytes.
     */
    private static final int MASTER = 1;
    private static final int UINT = 2;
    private static final int FLOAT = 3;
    private static final int STRING = 4;
    private static final int BINARY = 5;

    public ExtractorOutput output;
    /**
     * Tracks are keyed by track number and filled at each TrackEntry's end, so a later entry with
     * the same number replaces the earlier one.
     */
    public final SparseArray<MatroskaTrack> tracks = new SparseArray<>();
    /**
     * Cleared at each TrackEntry's end; while it is null, requireTrackEntry rejects track
     * elements.
     */
    public MatroskaTrack currentTrack;
    public final VarIntDecoder varIntDecoder = new VarIntDecoder();
    /**
     * Grown by readScratch, where its limit counts the bytes already read.
     */
    public final ParsableBytes scratch = new ParsableBytes(4);
    public final ParsableBytes seekEntryIdBytes = new ParsableBytes(4);
    public final ParsableBytes blockAdditionalData = new ParsableBytes(0);

    /**
     * Each stays -1 until known, and cuesSeekMap treats a -1 segment position as having no index.
     */
    public long segmentContentPosition = -1, segmentContentSize = -1;
    /**
     * timecodeScale stays -1 until an Info element ends, which defaults it to 1,000,000 if none
     * was read; durationUs stays TIME_UNSET, equal to Long.MIN_VALUE + 1, when Info has no
     * duration.
     */
    public long timecodeScale = -1, durationTimecode = TIME_UNSET, durationUs = TIME_UNSET;

    /**
     * Holds the id from the current Seek entry, which is checked at that entry's end to find the
     * Cues.
     */
    public int seekEntryId;
    /**
     * cuesContentPosition stays -1 until a Seek entry names the Cues.
     */
    public long seekEntryPosition, cuesContentPosition = -1;
    /** Whether the reader may go ahead to Cues that follow the clusters; true by default. */
    public boolean seekForCuesEnabled = true;
    /**
     * seekMapSent keeps the output to one seekMap call per file, whether the map comes from Cues
     * or from readCuesAhead.
     */
    public boolean seekForCues, seekMapSent, cueClusterPositionSeen;
    /**
     * These are non-null only while a Cues element is being read; requireCues checks this, and the
     * end of Cues nulls them again.
     */
    public GrowableLongArray cueTimesUs, cueClusterPositions;

    /**
     * This per-block state is filled by the handler and used when a BlockGroup ends.
     */
    public long clusterTimecodeUs, blockTimeUs, blockDurationUs, blockDiscardPadding;
    public int blockState, blockTrackNumber, blockTrackNumberLength, blockFlags, blockAdditionalId;
    public int blockSampleCount, blockSampleIndex;
    /**
     * Holds blockSampleCount sizes, in the order the samples were written.
     */
    public int[] blockSampleSizes;
    public boolean blockHasReferenceBlock;

    /**
     * The handler gets this reader so that its callbacks can set the fields above.
     */
    private final n_2 handler = new n_2(this);
    /**
     * One buffer is reused for every sample and grown only for a larger one, so reads don't
     * allocate each time.
     */
    private byte[] sampleBuffer = new byte[0];

    public MatroskaReader(ExtractorOutput output) {
        this.output = output;
    }

    /** Reads the whole file, giving what it finds to output. */
    public void read(ExtractorSource input) throws IOException {
        // The whole file is read as the children of a root that ends at the file's end.
        readChildren(input, input.getLength());
    }

    private void readChildren(ExtractorSource input, long end) throws IOException {
        // Clamping stops the loop at the file's end even when a parent's size runs past it.
        end = Math.min(end, input.getLength());
        while (input.getPosition() < end) {
            readElement(input, end);
        }
    }

    private void readElement(ExtractorSource input, long parentEnd) throws IOException {
        int id = (int) varIntDecoder.readUnsignedVarInt(input, false, false, 4);
        long size = varIntDecoder.readUnsignedVarInt(input, false, true, 8);
        // An all-ones size means unknown: with lastLength 1 that is 127, (1 << 7) - 1, and with 8
        // it is 2^56 - 1.
        boolean sizeUnknown = size == (1L << (7 * varIntDecoder.lastLength)) - 1;
        long contentPosition = input.getPosition();
        // A master of unknown size, as in live files, lasts to its parent's end.
        long end = sizeUnknown ? parentEnd : contentPosition + size;
        int kind = kind(id);
        // Only masters may have an unknown size, since a value's bytes can't be read without a
        // length.
        if (sizeUnknown && kind != MASTER) {
            throw MediaParseException.malformed("Unknown size for element " + id, null);
        }
        switch (kind) {
            case MASTER:
                // The handler gets -1 as the size of a master whose size is unknown.
                handler.startMasterElement(id, contentPosition, sizeUnknown ? -1 : size);
                // Reads the Cues out of order, then returns to this Cluster's content so its
                // children are read as usual.
                if (id == CLUSTER && seekForCues) {
                    readCuesAhead(input);
                    input.setPosition(contentPosition);
                }
                readChildren(input, end);
                endMaster(id);
                break;
            case UINT:
                handler.integerElement(id, readUnsigned(input, (int) size));
                break;
            case FLOAT:
                long bits = readUnsigned(input, (int) size);
                // readUnsigned gives the raw big-endian bits: 4 bytes are read as a float, and any
                // other size as a double.
                handler.floatElement(id, size == 4 ? Float.intBitsToFloat((int) bits) : Double.longBitsToDouble(bits));
                break;
            case STRING:
                handler.stringElement(id, readString(input, (int) size));
                break;
            case BINARY:
                // The handler reads binary content from input itself, and any bytes it leaves are
                // skipped below.
                handler.binaryElement(id, (int) size, input);
                break;
            default:
                break;
        }
        // Moving to end after each element of known size skips bytes nobody read, such as unknown
        // ids or partly read binaries, and throws EOFException when the end lies past the file. A
        // master of unknown size has no end to move to, so it stays where its children stopped.
        if (!sizeUnknown) {
            input.setPosition(end);
        }
    }

    /** Reads the Cues that the SeekHead points to, which sends the seek map. */
    private void readCuesAhead(ExtractorSource input) throws IOException {
        // Cleared first, so the jump happens once per file.
        seekForCues = false;
        if (cuesContentPosition < input.getLength()) {
            input.setPosition(cuesContentPosition);
            // Peeks at the id, then rewinds so that readElement reads the whole Cues element,
            // whose end sends the seek map.
            if ((int) varIntDecoder.readUnsignedVarInt(input, false, false, 4) == CUES) {
                input.setPosition(cuesContentPosition);
                readElement(input, input.getLength());
            }
        }
        // If no Cues were read, an unseekable map is sent, so the output still gets one seek map
        // before any cluster's samples.
        if (!seekMapSent) {
            output.seekMap(new UnseekableMap(durationUs));
            seekMapSent = true;
        }
    }

    private void endMaster(int id) throws IOException {
        switch (id) {
            case SEEK:
                // A position of -1 means the Seek entry gave none.
                if (seekEntryId == CUES && seekEntryPosition != -1) {
                    cuesContentPosition = seekEntryPosition;
                }
                break;
            case INFO:
                // Without a TimecodeScale, the default of 1,000,000 makes scaleTimecodeToUs
                // multiply by 1000, so a Duration of 5000 gives 5,000,000 us.
                if (timecodeScale == -1) {
                    timecodeScale = 1_000_000;
                }
                if (durationTimecode != TIME_UNSET) {
                    durationUs = scaleTimecodeToUs(durationTimecode);
                }
                break;
            case TRACK_ENTRY:
                // Registers the track under its number and asks the output for its TrackOutput;
                // clearing currentTrack then shows that no TrackEntry is open.
                tracks.put(currentTrack.number, currentTrack);
                currentTrack.output = output.track(currentTrack);
                currentTrack = null;
                break;
            case TRACKS:
                // A Tracks element with no registered track is an error; otherwise endTracks runs
                // at the end of each Tracks element.
                if (tracks.size() == 0) {
                    throw MediaParseException.malformed("No valid tracks were found", null);
                }
                output.endTracks();
                break;
            case BLOCK_GROUP:
                // Samples are committed only when blockState is 2 at the group's end.
                if (blockState == 2) {
                    MatroskaTrack track = tracks.get(blockTrackNumber);
                    // A group with no ReferenceBlock gets flag 1 added to blockFlags.
                    int flags = blockFlags | (blockHasReferenceBlock ? 0 : 1);
                    int offset = 0;
                    // The first loop totals the sizes, and the second subtracts each sample's size
                    // before committing it, which gives the bytes written after that sample: sizes
                    // 100, 200 and 300 total 600 and give offsets 500, 300 and 0.
                    for (int i = 0; i < blockSampleCount; i++) {
                        offset += blockSampleSizes[i];
                    }
                    for (int i = 0; i < blockSampleCount; i++) {
                        offset -= blockSampleSizes[i];
                        // Samples are spaced by the track's default duration, and the long cast
                        // keeps i times the nanoseconds out of int arithmetic: with 20,000,000 ns,
                        // sample 2 is at blockTimeUs + 40,000.
                        commitSample(track, blockTimeUs + i * (long) track.defaultSampleDurationNs / 1000, flags, blockSampleSizes[i], offset);
                    }
                }
                // Reset for every group, committed or not, so the next group never commits a stale
                // block.
                blockState = 0;
                break;
            case CUES:
                if (!seekMapSent) {
                    // Only the first seek map is sent; Cues that end after one was sent are parsed
                    // but not used.
                    output.seekMap(cuesSeekMap());
                    seekMapSent = true;
                }
                // Nulling these ends the Cues scope, so requireCues fails for cue elements found
                // later.
                cueTimesUs = null;
                cueClusterPositions = null;
                break;
            default:
                break;
        }
    }

    private SeekMap cuesSeekMap() {
        int count = cueTimesUs.size();
        // No cues, a count mismatch or an unknown segment start all give an unseekable map
        // instead.
        if (count == 0 || count != cueClusterPositions.size() || segmentContentPosition == -1) {
            return new UnseekableMap(durationUs);
        }
        long[] positions = cueClusterPositions.toArray();
        for (int i = 0; i < count; i++) {
            // Cue positions are counted from the segment's content: with segment content at 40,
            // cues at 0 and 5000 become 40 and 5040.
            positions[i] += segmentContentPosition;
        }
        return new IndexSeekMap(durationUs, cueTimesUs.toArray(), positions);
    }

    private static int kind(int id) {
        switch (id) {
            case EBML: case SEGMENT: case SEEK_HEAD: case SEEK: case INFO: case TRACKS: case TRACK_ENTRY:
            case 0xE0: case 0x55B0: case 0x55D0: case 0x7670: case 0xE1: // Video, Colour, MasteringMetadata, Projection, Audio
            case 0x6D80: case 0x6240: case 0x5034: case 0x5035: case 0x47E7: // ContentEncodings to ContentEncAESSettings
            case 0x41E4: case CLUSTER: case BLOCK_GROUP: case 0x75A1: case 0xA6: // BlockAdditionMapping to BlockMore
            case CUES: case 0xBB: case 0xB7: // Cues, CuePoint, CueTrackPositions
                return MASTER;
            case 0x42F7: case 0x4285: case 0x2AD7B1: case 0x83: case 0x88: case 0xD7: case 0x55AA:
            case 0x23E383: case 0x56AA: case 0x56BB: case 0x55EE: case 0x41E7: case 0xB0: case 0xBA:
            case 0x54B0: case 0x54BA: case 0x54B2: case 0x53B8: case 0x55B9: case 0x55BA: case 0x55BB:
            case 0x55BC: case 0x55BD: case 0x7671: case 0x9F: case 0x6264: case 0x5031: case 0x5032:
            case 0x4254: case 0x47E1: case 0x47E8: case 0x53AC: case 0xE7: case 0x9B: case 0xFB:
            case 0xEE: case 0x75A2: case 0xB3: case 0xF1:
                return UINT;
            case 0x4489: case 0xB5: case 0x55D1: case 0x55D2: case 0x55D3: case 0x55D4: case 0x55D5:
            case 0x55D6: case 0x55D7: case 0x55D8: case 0x55D9: case 0x55DA: case 0x7673: case 0x7674: case 0x7675:
                return FLOAT;
            case 0x4282: case 0x86: case 0x536E: case 0x22B59C:
                return STRING;
            case 0xA1: case 0xA3: case 0xA5: case 0x41ED: case 0x4255: case 0x47E2: case 0x53AB: case 0x63A2: case 0x7672:
                return BINARY;
            default:
                return 0;
        }
    }

    private static long readUnsigned(ExtractorSource input, int size) throws IOException {
        // More than 8 bytes can't fit in a long, and a size of 0 gives 0.
        if (size > 8) {
            throw MediaParseException.malformed("Invalid integer size: " + size, null);
        }
        long value = 0;
        for (byte b : readBytes(input, size)) {
            // The bytes are big-endian, so 0x01 0x00 gives 256; an 8-byte value with its top bit
            // set comes out negative.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    private static byte[] readBytes(ExtractorSource input, int size) throws IOException {
        byte[] bytes = new byte[size];
        input.readFully(bytes, 0, size);
        return bytes;
    }

    private static String readString(ExtractorSource input, int size) throws IOException {
        byte[] bytes = readBytes(input, size);
        int length = size;
        // Trailing zero bytes are dropped as padding, so "webm" followed by two zeros reads as
        // "webm"; zeros inside the text are kept.
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return new String(bytes, 0, length, StandardCharsets.UTF_8);
    }

    /** Throws when the element id is not inside a TrackEntry. */
    public void requireTrackEntry(int id) throws MediaParseException {
        if (currentTrack == null) {
            throw MediaParseException.malformed("Element " + id + " must be in a TrackEntry", null);
        }
    }

    /** Throws when the element id is not inside Cues. */
    public void requireCues(int id) throws MediaParseException {
        if (cueTimesUs == null || cueClusterPositions == null) {
            throw MediaParseException.malformed("Element " + id + " must be in a Cues", null);
        }
    }

    /** Converts a timecode in units of timecodeScale to microseconds. */
    public long scaleTimecodeToUs(long timecode) throws MediaParseException {
        if (timecodeScale == -1) {
            throw MediaParseException.malformed("Can't scale timecode before timecodeScale is known", null);
        }
        // Multiplying before dividing by 1000 keeps sub-microsecond parts until the end: 3 ticks
        // at scale 1,500 give 4,500 / 1000, which is 4 us.
        return timecode * timecodeScale / 1000;
    }

    /** Grows the scratch's limit to n by reading the bytes it lacks. */
    public void readScratch(ExtractorSource input, int n) throws IOException {
        int limit = scratch.limit();
        // When it already holds n bytes, nothing is read.
        if (limit >= n) {
            return;
        }
        // The array at least doubles, and only the n - limit missing bytes are read: from limit 4,
        // n of 8 reads bytes 4 to 7.
        scratch.ensureCapacity(Math.max(scratch.data.length * 2, n));
        input.readFully(scratch.data, limit, n - limit);
        scratch.setLimit(n);
    }

    /**
     * Writes a sample of size bytes to the track's output, after the track's stripped header
     * bytes, and returns the number of bytes written. Samples of Blocks and SimpleBlocks are
     * written alike.
     */
    public int writeSampleData(ExtractorSource input, MatroskaTrack track, int size, boolean isBlockGroup) throws IOException {
        int written = 0;
        // Stripped header bytes go before every sample and count toward the returned size, so 2
        // stripped bytes and a size of 100 return 102.
        if (track.sampleStrippedBytes != null) {
            written = track.sampleStrippedBytes.length;
            track.output.sampleData(track.sampleStrippedBytes, 0, written);
        }
        // The buffer grows to exactly size and never shrinks.
        if (sampleBuffer.length < size) {
            sampleBuffer = new byte[size];
        }
        input.readFully(sampleBuffer, 0, size);
        track.output.sampleData(sampleBuffer, 0, size);
        return written + size;
    }

    /** Ends a sample of the track; flags 1 marks a key frame. */
    public void commitSample(MatroskaTrack track, long timeUs, int flags, int size, int offset) {
        // cryptoData comes from the track, so every sample of an encrypted track carries the same
        // EncryptionData.
        track.output.sampleMetadata(timeUs, flags, size, offset, track.cryptoData);
    }
}
