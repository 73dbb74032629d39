package stream;

/**
 * A stream parser that an n_2 keeps.
 */
public class StreamParser {
}
