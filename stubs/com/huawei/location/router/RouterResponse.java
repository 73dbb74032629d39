package com.huawei.location.router;

import com.huawei.location.router.entity.StatusInfo;

/**
 * A small stand-in for the location service SDK's router response: a JSON body and its status.
 */
public final class RouterResponse {
    public final String json;
    public final StatusInfo statusInfo;

    public RouterResponse(String json, StatusInfo statusInfo) {
        this.json = json;
        this.statusInfo = statusInfo;
    }
}
