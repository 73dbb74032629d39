package com.huawei.location.router.entity;

/**
 * A small stand-in for the location service SDK's status of a router response: 0 is success.
 */
public final class StatusInfo {
    public final int statusCode;
    public final int errorCode;
    public final String errorReason;

    public StatusInfo(int statusCode, int errorCode, String errorReason) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }
}
