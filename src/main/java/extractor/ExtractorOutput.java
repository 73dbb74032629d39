/*
 * Callbacks a reader makes in order: track once per track, then endTracks, with seekMap whenever a
 * seek map is known.
 */
package extractor;

import matroska.MatroskaTrack;

/**
 * Receives what a reader finds in a file: its tracks, then their end, and a seek map.
 */
public interface ExtractorOutput {

    /** Returns the output for the samples of track. */
    TrackOutput track(MatroskaTrack track);

    /** Called once all tracks have been given. */
    void endTracks();

    void seekMap(SeekMap seekMap);
}
