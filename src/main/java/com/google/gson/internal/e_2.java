package com.google.gson.internal;

import scantask.ScanTask;

/**
 * A scan task that never sees the listener; a is its type.
 */
public final class e_2 implements ScanTask {
    public int a;

    public e_2(int type) {
        this.a = type;
    }
}
