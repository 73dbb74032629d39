package router;

import com.huawei.location.router.RouterResponse;

/**
 * Hears the router's answer: b completes the request with success, j hands on a response.
 */
public interface RouterCallback {
    void b();

    void j(RouterResponse routerResponse);
}
