/*
 * Runs MatroskaReader over a whole file read from disk, with this object as its output. track
 * hands back a collector for each track that keeps only each sample's time, and seekMap keeps the
 * map it is given. Once read returns, the test prints each track's format and sample span in the
 * order the tracks were announced, then the kind and duration of the seek map.
 */
package example;

import extractor.EncryptionData;
import extractor.ExtractorOutput;
import extractor.ExtractorSource;
import extractor.SeekMap;
import extractor.TrackOutput;
import matroska.MatroskaReader;
import matroska.MatroskaTrack;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Reads the Matroska or WebM file given as -Dfile=PATH as a player would, and prints its tracks,
 * their samples and the kind of its seek map.
 */
@RunWith(RobolectricTestRunner.class)
public class Example implements ExtractorOutput {
    /**
     * LinkedHashMap keeps the tracks in the order track was called, so the printout follows the
     * order the reader announced them.
     */
    private final Map<MatroskaTrack, List<Long>> samplesUs = new LinkedHashMap<>();
    private SeekMap seekMap;

    @Test
    public void printTracksAndSamples() throws Exception {
        // Without -Dfile the property is null and the test fails here, before anything is read.
        byte[] file = Files.readAllBytes(Paths.get(System.getProperty("file")));
        new MatroskaReader(this).read(new ExtractorSource(file));
        samplesUs.forEach((track, times) -> {
            // Type 1 prints width x height and type 2 prints rate and channels. Any other type
            // prints an empty format.
            String format = track.type == 1 ? track.width + "x" + track.height
                    : track.type == 2 ? track.sampleRate + " Hz, " + track.channelCount + " channels" : "";
            System.out.println("Track " + track.number + " (type " + track.type + "): " + track.codecId + ", " + track.language + ", " + format);
            // First and last are taken in arrival order, e.g. "3 samples, 7000 us to 87000 us". An
            // empty list prints only the count.
            System.out.println("  " + times.size() + " samples" + (times.isEmpty() ? "" : ", " + times.get(0) + " us to " + times.get(times.size() - 1) + " us"));
        });
        // null means the reader never called seekMap.
        System.out.println("Seek map: " + (seekMap == null ? "none" : seekMap.getClass().getSimpleName() + ", duration " + seekMap.getDurationUs() + " us"));
    }

    @Override
    public TrackOutput track(MatroskaTrack track) {
        // Each track gets its own list, registered before the output is handed back, so every
        // sample can be appended to it.
        List<Long> times = new ArrayList<>();
        samplesUs.put(track, times);
        return new TrackOutput() {
            // Sample bytes are dropped: only the time from sampleMetadata is kept.
            @Override
            public void sampleData(byte[] data, int offset, int length) {
            }

            @Override
            public void sampleMetadata(long timeUs, int flags, int size, int offset, EncryptionData cryptoData) {
                // Times are stored in arrival order, not sorted.
                times.add(timeUs);
            }
        };
    }

    @Override
    public void endTracks() {
    }

    @Override
    public void seekMap(SeekMap map) {
        // A later map replaces an earlier one.
        seekMap = map;
    }
}
