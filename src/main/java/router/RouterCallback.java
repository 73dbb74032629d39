/*
 * Callback with a no-argument completion signal and a separate method that receives the
 * RouterResponse.
 */
package router;

import com.huawei.location.router.RouterResponse;

/**
 * Hears the router's answer: onSuccess completes the request, onResponse hands on a response.
 */
public interface RouterCallback {
    void onSuccess();

    void onResponse(RouterResponse routerResponse);
}
