package com.huawei.hms.support.api.entity.location.updates;

/**
 * A small stand-in for the location service SDK's empty response to a location-updates request.
 */
public class RequestLocationUpdatesResponse {
}
