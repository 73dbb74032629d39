/*
 * Records only its capacity, fixed at construction; it holds no results itself.
 */
package cache;

/**
 * A cache for scan results, holding at most capacity of them.
 */
public final class ResultCache {
    public final int capacity;

    public ResultCache(int capacity) {
        this.capacity = capacity;
    }
}
