/*
 * Static guard that hands a non-null argument straight back, so a check can wrap an assignment.
 */
package check;

/**
 * Checks of a caller's state.
 */
public final class StateChecks {

    private StateChecks() {
    }

    /** Returns reference, or throws NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
