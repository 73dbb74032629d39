/*
 * Writes a DocumentNode tree through n_2 built with a WriterConfig and 35, and compares the text
 * with fixed JSON. write reads the StringWriter straight after writing, before the test flushes
 * anything. So only text that was already flushed through the BufferedWriter counts.
 */
package serializer;

import static org.junit.Assert.*;

import android.support.v4.media.session.n_2;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import document.DocumentNode;
import org.junit.Test;

public class NodeWriterTest {
    private static String write(DocumentNode node, String indent, String separator, boolean lenient, boolean serializeNulls) throws IOException {
        WriterConfig config = new WriterConfig();
        config.indent = indent;
        config.separator = separator;
        config.lenient = lenient;
        config.serializeNulls = serializeNulls;
        StringWriter out = new StringWriter();
        BufferedWriter writer = new BufferedWriter(out);
        new n_2(config, 35).write(node, writer);
        // Read before any flush by the test.
        String written = out.toString();
        // BufferedWriter throws IOException on write once it is closed, so this fails the test if
        // the node writer closed it. These bytes are never flushed and never read.
        writer.write("still open");
        return written;
    }

    private static DocumentNode object(Object number) {
        Map<String, DocumentNode> members = new LinkedHashMap<>();
        // Holds a quote and a newline, so both must come out escaped.
        members.put("text", new DocumentNode("say \"hi\"\n"));
        members.put("n", new DocumentNode(number));
        members.put("list", new DocumentNode(List.of(new DocumentNode(true), new DocumentNode("x"))));
        // A null member, left out when serializeNulls is false and written as null when it is
        // true.
        members.put("none", new DocumentNode(null));
        return new DocumentNode(members);
    }

    @Test
    public void writesCompactAndIndented() throws IOException {
        // Compact output: no indent, separator ":", members in insertion order and the null member
        // left out.
        assertEquals("{\"text\":\"say \\\"hi\\\"\\n\",\"n\":2,\"list\":[true,\"x\"]}", write(object(2), "", ":", false, false));
        // With a two-space indent, each nesting level adds two spaces, and the separator ": " puts
        // a space after each key.
        assertEquals("{\n  \"text\": \"say \\\"hi\\\"\\n\",\n  \"n\": 2,\n  \"list\": [\n    true,\n    \"x\"\n  ],\n  \"none\": null\n}",
                write(object(2), "  ", ": ", false, true));
    }

    @Test
    public void nanOnlyWhenLenient() throws IOException {
        // NaN is not valid JSON. The strict writer throws IllegalArgumentException, while the
        // lenient one writes a bare NaN.
        assertThrows(IllegalArgumentException.class, () -> write(object(Double.NaN), "", ":", false, false));
        assertTrue(write(object(Double.NaN), "", ":", true, false).contains("\"n\":NaN"));
    }
}
