package unnamed;

import java.net.Proxy;

/**
 * The way a request reaches its server: directly or through a proxy.
 */
public final class HttpRoute {
    public final Proxy proxy;
    public final HttpUrl url;

    /**
     * Both values are kept exactly as given, without checks.
     */
    public HttpRoute(Proxy proxy, HttpUrl url) {
        this.proxy = proxy;
        this.url = url;
    }
}
