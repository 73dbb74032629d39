/*
 * The defaults give compact JSON with a bare colon separator, strict numbers and null members
 * dropped. The four fields mirror the last four NodeWriter constructor arguments.
 */
package serializer;

/**
 * How a document is written: the indent per level (empty for compact), the separator between a
 * member's name and value, whether NaN and infinities are allowed, and whether null members show.
 */
public final class WriterConfig {
    public String indent = "";
    public String separator = ":";
    public boolean lenient;
    public boolean serializeNulls;
}
