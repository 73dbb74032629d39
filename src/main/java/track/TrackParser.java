package track;

/**
 * A track parser that an n_2 keeps.
 */
public class TrackParser {
}
