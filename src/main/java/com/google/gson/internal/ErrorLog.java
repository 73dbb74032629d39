/*
 * Forwards error messages to LogUtil.error unchanged, with the given tag.
 */
package com.google.gson.internal;

import log.LogUtil;

/**
 * Logs an error through LogUtil.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    public static void log(String tag, String message) {
        LogUtil.error(tag, message);
    }
}
