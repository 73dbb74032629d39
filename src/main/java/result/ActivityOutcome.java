/*
 * Immutable pair of the result code and Intent data an activity returned; the constructor does not
 * check data for null.
 */
package result;

import android.content.Intent;

/**
 * An activity's result: its result code and data.
 */
public final class ActivityOutcome {
    public final int resultCode;
    public final Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
