/*
 * A ScanTask that pairs a LocationScanListener with a type number. Both fields are public and
 * mutable, and nothing here acts on them.
 */
package scantask;

import location.LocationScanListener;

/**
 * A scan task for the caller's listener, with the task's type.
 */
public final class LocationScanTask implements ScanTask {
    public int type;
    public LocationScanListener listener;

    public LocationScanTask(LocationScanListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }
}
