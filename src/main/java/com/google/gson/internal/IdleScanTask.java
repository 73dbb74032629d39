/*
 * A ScanTask that has no behaviour of its own beyond a public role number.
 */
package com.google.gson.internal;

import scantask.ScanTask;

/**
 * A scan task that never sees the listener; type is its role number.
 */
public final class IdleScanTask implements ScanTask {
    public int type;

    public IdleScanTask(int type) {
        this.type = type;
    }
}
