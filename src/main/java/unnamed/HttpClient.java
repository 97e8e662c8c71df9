package unnamed;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Makes calls with the settings of its {@link Builder}: proxy, timeouts, redirects, TLS and cache.
 * Requests go over {@link java.net.HttpURLConnection}.
 */
public class HttpClient {
    /** Null uses the system proxy selector; {@link Proxy#NO_PROXY} connects directly. */
    public final Proxy proxy;
    /** Answers 407 challenges of the proxy; null gives them up. */
    public final HttpAuthenticator proxyAuthenticator;
    /**
     * Both timeouts are in milliseconds. The Builder defaults them to 10 000.
     */
    public final int connectTimeout;
    public final int readTimeout;
    /** Limit in ms for a whole call, redirects included; 0 means none. */
    public final int callTimeout;
    public final boolean followRedirects;
    /** Null keeps the platform's TLS settings. */
    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;
    public final HostnameVerifier hostnameVerifier;
    /** Null caches nothing. */
    public final Cache cache;

    public HttpClient(Builder builder) {
        this.proxy = builder.proxy;
        this.proxyAuthenticator = builder.proxyAuthenticator;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.callTimeout = builder.callTimeout;
        this.followRedirects = builder.followRedirects;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.trustManager = builder.trustManager;
        this.hostnameVerifier = builder.hostnameVerifier;
        // When both are set, internalCache wins and the builder's cache is not used by this
        // client.
        this.cache = builder.internalCache != null ? builder.internalCache : builder.cache;
    }

    public CallFactory newCall(Request request) {
        // Each request gets its own RealCall. The client's fields are final, so a running call
        // sees fixed settings.
        return new RealCall(this, request);
    }

    /**
     * The settings of a client; fields may be set directly. Connect, read and write time out after
     * 10 s, redirects are followed.
     */
    public static class Builder {
        public Proxy proxy;
        public HttpAuthenticator proxyAuthenticator;
        public int connectTimeout = 10_000;
        public int readTimeout = 10_000;
        /**
         * Defaults to 0, meaning no limit. There is no setter, so set the field directly.
         */
        public int callTimeout;
        public boolean followRedirects = true;
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
        public HostnameVerifier hostnameVerifier;
        public Cache cache;
        /** A cache that takes the place of {@link #cache} when set. */
        public Cache internalCache;

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = Util.checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            readTimeout = Util.checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder followRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        /**
         * The factory and its trust manager are set as a pair. A null in either throws before
         * anything is stored, so one is never set without the other.
         */
        public Builder sslSocketFactory(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
            if (sslSocketFactory == null) {
                throw new NullPointerException("sslSocketFactory == null");
            }
            if (trustManager == null) {
                throw new NullPointerException("trustManager == null");
            }
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            return this;
        }
    }
}
