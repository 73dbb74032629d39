package com.huawei.location;

import com.huawei.location.router.RouterResponse;
import com.huawei.location.router.entity.StatusInfo;

/**
 * A small stand-in for the location service SDK's location-updates request call: it ends
 * completed with a response or failed with a status, which its caller reads.
 */
public class RequestUpdatesExTaskCall {
    public RouterResponse result;
    public StatusInfo failure;

    public void doExecute(RouterResponse response) {
        if (response.statusInfo.statusCode == 0) {
            onComplete(response);
        } else {
            failure = response.statusInfo;
        }
    }

    public void onComplete(RouterResponse response) {
        result = response;
    }
}
