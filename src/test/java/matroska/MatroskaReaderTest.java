/*
 * Drives MatroskaReader over whole files held in memory and records every call it makes to its
 * ExtractorOutput. The tests then check tracks, the time, flags, size and bytes of each sample,
 * and the seek map. Files come either from test resources or from el, uint and concat, which build
 * EBML by hand with full 8-byte sizes, so each element's size depends on its content alone.
 * Reading is a single call to read, so all the reader reports is in the Recorder when that
 * returns.
 */
package matroska;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import extractor.EncryptionData;
import extractor.ExtractorOutput;
import extractor.ExtractorSource;
import extractor.IndexSeekMap;
import extractor.SeekMap;
import extractor.TrackOutput;
import media.MediaParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatroskaReaderTest {

    /** Files made by ffmpeg with cues after the clusters, before them, and none (live). */
    @Test
    public void webmFromFfmpeg_givesTracksSamplesAndSeekMap() throws IOException {
        // Both files must give the same map, apart from the byte position of their one cluster.
        assertCues(readFfmpegFile("cues_after.webm"), 594);
        assertCues(readFfmpegFile("cues_front.webm"), 616);
        Recorder live = readFfmpegFile("live.webm");
        assertEquals(1, live.seekMaps.size());
        // With no Cues the reader still reports exactly one map, and it cannot seek.
        assertFalse(live.seekMaps.get(0).isSeekable());
    }

    @Test
    public void lacedBlocks_giveEachFrameAsSample() throws IOException {
        // Each frame has its own fill byte, so a sample's bytes show which frame it is. 300 is
        // over 255, so its Xiph size needs two bytes.
        byte[] a = filled(300, 1);
        byte[] b = filled(10, 2);
        byte[] c = filled(7, 3);
        // The header gives track 1 (0x81), relative timecode 0 and flags 0x82 (key frame, Xiph
        // lacing), then 2, meaning three frames. The Xiph sizes are 255 + 45 = 300 and 10, and the
        // last frame takes the remaining 7 bytes.
        byte[] xiph = concat(new byte[] {(byte) 0x81, 0, 0, (byte) 0x82, 2, (byte) 255, 45, 10}, a, b, c);
        // The fixed-laced block is in a BlockGroup without ReferenceBlock, so it is a key frame.
        byte[] fixed = concat(new byte[] {(byte) 0x81, 0, (byte) 200, (byte) 0x84, 2}, filled(4, 4), filled(4, 5), filled(4, 6));
        // EBML lacing, not a key frame: 300 as a 2-byte varint, then 10 - 300 = -290 biased by 8191.
        byte[] ebml = concat(new byte[] {(byte) 0x81, 1, (byte) 144, 0x06, 2, 0x41, 0x2C, 0x5E, (byte) 0xDD}, a, b, c);
        // Cluster timecode 100 at the default 1 ms scale is 100000 us. The blocks add 0, 200 and
        // 400 ms (bytes 1, 144), and the 20 ms DefaultDuration steps the laced frames, so times
        // run 100000/120000/140000, 300000/320000/340000 and 500000/520000/540000. The fixed
        // block's flags 0x84 split its 12 bytes into three frames of 4.
        byte[] cluster = el(0x1F43B675, uint(0xE7, 100), el(0xA3, xiph), el(0xA0, el(0xA1, fixed)), el(0xA3, ebml));
        Recorder.Track track = read(file("webm", cluster)).tracks.get(0);

        // Each entry reads timeUs, flags, size. The EBML-laced block's flags 0x06 lack the key
        // bit, so its frames have flags 0.
        assertEquals(Arrays.asList("100000 1 300", "120000 1 10", "140000 1 7", "300000 1 4", "320000 1 4", "340000 1 4",
                "500000 0 300", "520000 0 10", "540000 0 7"), track.samples);
        List<byte[]> expected = Arrays.asList(a, b, c, filled(4, 4), filled(4, 5), filled(4, 6), a, b, c);
        // Compared one at a time so that a failure names the sample.
        for (int i = 0; i < expected.size(); i++) {
            assertArrayEquals("sample " + i, expected.get(i), track.data.get(i));
        }
    }

    @Test
    public void otherDocTypeOrSecondSegment_isMalformed() {
        // DocType mp4 makes read throw MediaParseException.
        assertThrows(MediaParseException.class, () -> read(file("mp4", new byte[0])));
        // file already closes its Segment, so the empty Segment appended after it is a second
        // top-level Segment.
        byte[] twoSegments = concat(file("webm", new byte[0]), el(0x18538067));
        assertThrows(MediaParseException.class, () -> read(twoSegments));
    }

    /** Reads a file of 3 frames of 32x32 VP8 and 0.1 s of mono Opus at 48 kHz. */
    private static Recorder readFfmpegFile(String name) throws IOException {
        // getResourceAsStream gives null for a missing resource, so a wrong name fails here with
        // NullPointerException.
        Recorder recorder = read(MatroskaReaderTest.class.getResourceAsStream("/matroska/" + name).readAllBytes());
        MatroskaTrack video = recorder.tracks.get(0).track;
        MatroskaTrack audio = recorder.tracks.get(1).track;
        assertEquals("V_VP8 32x32", video.codecId + " " + video.width + "x" + video.height);
        assertEquals("A_OPUS 48000 Hz 1", audio.codecId + " " + audio.sampleRate + " Hz " + audio.channelCount);
        // Only the first video frame is a key frame, and video times step by 40 ms from 7000 us.
        assertEquals(Arrays.asList("7000 1 759", "47000 0 17", "87000 0 17"), recorder.tracks.get(0).samples);
        // A VP8 key frame has its start code after its 3-byte frame tag.
        assertArrayEquals(new byte[] {(byte) 0x9D, 0x01, 0x2A}, Arrays.copyOfRange(recorder.tracks.get(0).data.get(0), 3, 6));
        // The last audio frame is in a BlockGroup.
        assertEquals(Arrays.asList("0 1 13", "21000 1 22", "41000 1 18", "61000 1 17", "81000 1 14", "101000 1 19"),
                recorder.tracks.get(1).samples);
        return recorder;
    }

    private static void assertCues(Recorder recorder, long clusterPosition) {
        // Exactly one map, also for files that have Cues.
        assertEquals(1, recorder.seekMaps.size());
        // The reader goes ahead to Cues after the clusters, so the map comes before any sample.
        assertEquals(0, recorder.samplesBeforeSeekMap);
        IndexSeekMap map = (IndexSeekMap) recorder.seekMaps.get(0);
        // There is a single cue: the first video frame's time and the byte position of its
        // cluster.
        assertEquals(127_000, map.getDurationUs());
        assertArrayEquals(new long[] {7_000}, map.timesUs);
        assertArrayEquals(new long[] {clusterPosition}, map.positions);
    }

    private static Recorder read(byte[] file) throws IOException {
        Recorder recorder = new Recorder();
        new MatroskaReader(recorder).read(new ExtractorSource(file));
        return recorder;
    }

    /** A file with one video track of 20 ms frames and the default timecode scale, then content. */
    private static byte[] file(String docType, byte[] content) {
        // The header has only a DocType. The Segment holds an empty Info and a Tracks with track
        // 1, type 1, codec V_VP8 and a DefaultDuration of 20,000,000 ns.
        byte[] header = el(0x1A45DFA3, el(0x4282, docType.getBytes()));
        byte[] track = el(0xAE, uint(0xD7, 1), uint(0x83, 1), el(0x86, "V_VP8".getBytes()), uint(0x23E383, 20_000_000));
        return concat(header, el(0x18538067, el(0x1549A966), el(0x1654AE6B, track), content));
    }

    /** An element with a 1 to 4 byte id and an 8-byte size. */
    private static byte[] el(int id, byte[]... children) {
        byte[] content = concat(children);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the id from its highest non-zero byte down, so 0xA3 takes one byte and 0x1A45DFA3
        // four. Zero bytes inside an id are kept, because the shifted value still holds the higher
        // bytes.
        for (int shift = 24; shift >= 0; shift -= 8) {
            if ((id >>> shift) != 0) {
                out.write(id >>> shift);
            }
        }
        // The size is an 8-byte EBML varint: the marker byte 0x01, then the length in 7 big-endian
        // bytes. For example, 300 is 01 00 00 00 00 00 01 2C.
        out.write(1);
        for (int shift = 48; shift >= 0; shift -= 8) {
            out.write((int) ((long) content.length >>> shift));
        }
        out.writeBytes(content);
        return out.toByteArray();
    }

    private static byte[] uint(int id, int value) {
        // Always 4 big-endian bytes, which is a valid EBML unsigned integer for any value that
        // fits.
        return el(id, new byte[] {(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value});
    }

    private static byte[] filled(int size, int value) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) value);
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }

    /** Keeps the tracks, samples ("timeUs flags size" and their bytes) and seek maps given. */
    private static final class Recorder implements ExtractorOutput {
        final List<Track> tracks = new ArrayList<>();
        final List<SeekMap> seekMaps = new ArrayList<>();
        // -1 until endTracks, then the number of samples given before the seek map.
        int samplesBeforeSeekMap = -1;

        @Override
        public TrackOutput track(MatroskaTrack track) {
            // The Track is both the record and the TrackOutput handed back, so samples land in the
            // record of the track they belong to.
            tracks.add(new Track(track));
            return tracks.get(tracks.size() - 1);
        }

        @Override
        public void endTracks() {
            samplesBeforeSeekMap = 0;
        }

        @Override
        public void seekMap(SeekMap seekMap) {
            seekMaps.add(seekMap);
            // Adds the samples recorded so far. A second seekMap call adds to the count again, and
            // a call before endTracks starts from -1.
            for (Track track : tracks) {
                samplesBeforeSeekMap += track.samples.size();
            }
        }

        static final class Track implements TrackOutput {
            final MatroskaTrack track;
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final List<String> samples = new ArrayList<>();
            final List<byte[]> data = new ArrayList<>();

            Track(MatroskaTrack track) {
                this.track = track;
            }

            @Override
            public void sampleData(byte[] sampleBytes, int offset, int length) {
                // All sample bytes of a track go into one buffer, in the order they are written.
                bytes.write(sampleBytes, offset, length);
            }

            @Override
            public void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData cryptoData) {
                // offset is the number of bytes written after this sample's last byte. For
                // example, with 317 bytes buffered, size 300 and offset 17, the sample is bytes 0
                // to 299.
                int end = bytes.size() - offset;
                samples.add(timeUs + " " + flags + " " + size);
                data.add(Arrays.copyOfRange(bytes.toByteArray(), end - size, end));
            }
        }
    }
}
