/*
 * Takes the result as Object, so implementations must cast it themselves.
 */
package result;

/**
 * Takes an activity's result, an ActivityOutcome.
 */
public interface ResultCallback {
    void onActivityResult(Object obj);
}
