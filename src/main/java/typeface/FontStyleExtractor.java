/*
 * Takes the font as Object, so each implementation decides which font type it accepts.
 */
package typeface;

/**
 * Reads the style of a font entry: its weight and whether it is italic.
 */
public interface FontStyleExtractor {
    int getWeight(Object font);

    boolean isItalic(Object font);
}
