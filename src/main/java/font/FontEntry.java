/*
 * A mutable pair of a font's weight and italic flag.
 */
package font;

/**
 * A font entry's style.
 */
public final class FontEntry {
    public int weight;
    public boolean italic;
}
