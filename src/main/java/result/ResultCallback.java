package result;

/**
 * Takes an activity's result, an ActivityOutcome.
 */
public interface ResultCallback {
    void g(Object obj);
}
