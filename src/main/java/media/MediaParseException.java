/*
 * An IOException subclass for content that cannot be parsed, so code that already handles
 * IOException also catches it. malformed builds one with the given message and cause.
 */
package media;

import java.io.IOException;

/**
 * Thrown when media data cannot be parsed, such as a malformed or unsupported file.
 */
public class MediaParseException extends IOException {

    public MediaParseException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Returns an exception for malformed or unsupported content. */
    public static MediaParseException malformed(String message, Throwable cause) {
        return new MediaParseException(message, cause);
    }
}
