package com.google.gson.internal;

import scantask.ScanTask;

/**
 * A scan task that never sees the listener; type is its role number.
 */
public final class e_2 implements ScanTask {
    public int type;

    public e_2(int type) {
        this.type = type;
    }
}
