/*
 * Wraps one JSON value in a final field; a List or Map value can still be changed in place.
 */
package document;

/**
 * A node of a JSON document tree. Its value is null, a Boolean, a Number, a String, a
 * List of DocumentNode (an array) or a Map of String to DocumentNode (an object, its members in
 * the map's order, as a LinkedHashMap keeps them).
 */
public final class DocumentNode {
    public final Object value;

    public DocumentNode(Object value) {
        this.value = value;
    }
}
