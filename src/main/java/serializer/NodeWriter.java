/*
 * Serializes a DocumentNode tree to JSON through the recursive writeValue, which picks the output
 * by the runtime class of each value. Strings, numbers, lists of nodes and maps from String names
 * to nodes each get their own form, and anything else goes through String.valueOf. startEntry,
 * endContainer and newLine place commas, line breaks and indents. Call write once, then finish to
 * confirm a whole value was written.
 */
package serializer;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;

import document.DocumentNode;

/**
 * Writes a document tree as JSON to a writer.
 */
public final class NodeWriter {
    public final Writer writer;
    private final String indent;
    private final String separator;
    private final boolean lenient;
    private final boolean serializeNulls;
    /**
     * Set only after write returns normally, so a write that threw leaves it false and finish
     * fails.
     */
    private boolean complete;

    public NodeWriter(Writer writer, String indent, String separator, boolean lenient, boolean serializeNulls) {
        this.writer = writer;
        this.indent = indent;
        this.separator = separator;
        this.lenient = lenient;
        this.serializeNulls = serializeNulls;
    }

    public void write(DocumentNode node) throws IOException {
        writeValue(node, 0);
        complete = true;
    }

    /**
     * Fails when no whole value was written.
     */
    public void finish() throws IOException {
        if (!complete) {
            throw new IOException("Incomplete document");
        }
    }

    private void writeValue(DocumentNode node, int depth) throws IOException {
        // A null node and a node whose value is null both reach the last branch and write null.
        Object value = node == null ? null : node.value;
        if (value instanceof String) {
            writeString((String) value);
        } else if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (!lenient && (Double.isNaN(number) || Double.isInfinite(number))) {
                throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
            }
            // Writes the number's own toString, so an Integer 3 stays 3 rather than 3.0; with
            // lenient, NaN is written as NaN.
            writer.write(value.toString());
        } else if (value instanceof List) {
            writer.write('[');
            boolean first = true;
            for (Object element : (List<?>) value) {
                first = startEntry(first, depth + 1);
                writeValue((DocumentNode) element, depth + 1);
            }
            endContainer(first, depth, ']');
        } else if (value instanceof Map) {
            writer.write('{');
            boolean first = true;
            for (Map.Entry<?, ?> member : ((Map<?, ?>) value).entrySet()) {
                DocumentNode memberNode = (DocumentNode) member.getValue();
                // Without serializeNulls, a null member is dropped along with its name. first
                // changes only after this check, so no stray comma is left.
                if (!serializeNulls && (memberNode == null || memberNode.value == null)) {
                    continue;
                }
                first = startEntry(first, depth + 1);
                writeString((String) member.getKey());
                writer.write(separator);
                writeValue(memberNode, depth + 1);
            }
            endContainer(first, depth, '}');
        } else {
            writer.write(String.valueOf(value));
        }
    }

    /**
     * Writes a comma before every entry but the first, then the line break. It returns false so
     * the caller's first flag flips after one entry.
     */
    private boolean startEntry(boolean first, int depth) throws IOException {
        if (!first) {
            writer.write(',');
        }
        newLine(depth);
        return false;
    }

    /**
     * empty is the caller's first flag, still true when nothing was written. So an empty list
     * prints [] with no line break, while a filled one puts its closing bracket on a new line at
     * the container's depth.
     */
    private void endContainer(boolean empty, int depth, char close) throws IOException {
        if (!empty) {
            newLine(depth);
        }
        writer.write(close);
    }

    private void newLine(int depth) throws IOException {
        // An empty indent gives compact output with no line breaks at all.
        if (indent.isEmpty()) {
            return;
        }
        writer.write('\n');
        for (int i = 0; i < depth; i++) {
            writer.write(indent);
        }
    }

    private void writeString(String text) throws IOException {
        writer.write('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                writer.write('\\');
                writer.write(c);
            } else if (c == '\n') {
                writer.write("\\n");
            } else if (c == '\r') {
                writer.write("\\r");
            } else if (c == '\t') {
                writer.write("\\t");
            } else if (c < 0x20) {
                writer.write(String.format("\\u%04x", (int) c));
            } else {
                writer.write(c);
            }
        }
        writer.write('"');
    }
}
