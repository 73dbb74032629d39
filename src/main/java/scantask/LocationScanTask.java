package scantask;

import location.LocationScanListener;

/**
 * A scan task for the caller's listener; a is the task's type, b the listener.
 */
public final class LocationScanTask implements ScanTask {
    public int a;
    public LocationScanListener b;

    public LocationScanTask(LocationScanListener listener, int type) {
        this.a = type;
        this.b = listener;
    }
}
