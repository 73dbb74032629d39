/*
 * Records a fixed capacity given at construction and nothing else.
 */
package collection;

/**
 * A buffer of the capacity it is given.
 */
public final class SizedBuffer {
    public final int capacity;

    public SizedBuffer(int capacity) {
        this.capacity = capacity;
    }
}
