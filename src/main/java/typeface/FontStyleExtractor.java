package typeface;

/**
 * Reads the style of a font entry: k its weight, l whether it is italic.
 */
public interface FontStyleExtractor {
    int k(Object font);

    boolean l(Object font);
}
