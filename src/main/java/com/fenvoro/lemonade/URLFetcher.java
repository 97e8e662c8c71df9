/*
 * Runs one HTTP or HTTPS request through the bundled client, set up by a series of native callback
 * setters and then started once. The constructor checks the URL, applies the first proxy entry,
 * and prepares a request builder and a client builder. The setters change those builders or the
 * method and body fields; HTTPS setup builds a trust store from the system store plus a PEM file
 * and installs a custom hostname verifier. StartNativeCallback queues the call and blocks on
 * waitLock until onResponse, reached through HttpResponseHandler or dispatchResponse, stores the
 * code, error, timeout flag and body. startSync instead runs the call on the caller's thread and
 * returns the response.
 */
package com.fenvoro.lemonade;

import android.support.annotation.Keep;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.CallFactory;
import unnamed.CustomHostnameVerifier;
import unnamed.HttpClient;
import unnamed.HttpResponse;
import unnamed.HttpResponseHandler;
import unnamed.HttpUrl;
import unnamed.MediaType;
import unnamed.ProxySettingsAuthenticator;
import unnamed.RealCall;
import unnamed.Request;
import unnamed.StringRequestBody;
import unnamed.StringUtils;
import unnamed.Util;

/**
 * A simple synchronized way of getting text from a URL using Lemonade.
 */
@SuppressWarnings("unused")
public class URLFetcher {
    @Keep
    public class HttpHeader {
        public String key;
        public String value;

        public HttpHeader(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    private static final String TAG = URLFetcher.class.getCanonicalName();
    /**
     * Media type used for the body whenever postData is non-empty, in both start methods.
     */
    public static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    public URL mUrl;
    public HttpClient.Builder clientBuilder;
    public CustomHostnameVerifier hostnameVerifier;

    /**
     * Guards only responseArrived; the result fields are guarded by this object's own monitor
     * instead.
     */
    public Object waitLock;
    private boolean responseArrived;
    /**
     * Starts empty, so an interrupted wait in StartNativeCallback returns "" if no response was
     * stored.
     */
    public String mResult = "";
    public HttpHeader responseHeaders[];

    public int responseCode;
    public boolean timedOut;
    public String errorMessage;

    // supported methods
    public String postData = "";
    public String method = "GET";
    public Request.Builder requestBuilder;

    /**
     * useProxy is fixed in the constructor; enableRedirect is read only when a start method builds
     * the client.
     */
    public boolean useProxy, enableRedirect = true;

    @SuppressWarnings("unused")
    public static URLFetcher getInstanceNativeCallback(String urlString) {
        try {
            return new URLFetcher(urlString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public URLFetcher(String urlString) throws IOException {
        try {
            // Parsing as a URI rejects strings that java.net.URL would accept; the syntax error is
            // rethrown as an IOException.
            new URI(urlString);
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }

        mUrl = new URL(urlString);
        waitLock = new Object();

        ProxySetting[] proxies = LemonUtilities.getProxyList(mUrl.toString());
        // Only the first entry is checked. For a list of [type 0, type 1], useProxy is false and
        // the request goes direct.
        useProxy = proxies.length > 0 && proxies[0].mType != 0;

        clientBuilder = new HttpClient.Builder();
        Request.Builder builder = new Request.Builder();
        if (mUrl == null) {
            throw new NullPointerException("url == null");
        }
        HttpUrl httpUrl = HttpUrl.get(mUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException(StringUtils.concat("unexpected url: ", mUrl));
        }
        builder.url(httpUrl);
        requestBuilder = builder;

        if (useProxy) {
            final Proxy proxy;
            // Types 1 and 2 both become an HTTP proxy at the entry's address and port. Any other
            // non-zero type leaves useProxy true but sets no proxy on the builder.
            if (proxies[0].mType == 2 || proxies[0].mType == 1) {
                InetSocketAddress proxyAddr = new InetSocketAddress(proxies[0].mAddress, proxies[0].mPort);
                proxy = new Proxy(Proxy.Type.HTTP, proxyAddr);

                clientBuilder.proxy = proxy;

                clientBuilder.proxyAuthenticator = new ProxySettingsAuthenticator();
            }
        }

        responseCode = 0;
        timedOut = false;
        errorMessage = "";

        // https related setup
        hostnameVerifier = null;
    }

    @SuppressWarnings("unused")
    public void addExtraHttpHeadersNativeCallback(String hName, String hValue) {
        // Headers go into requestBuilder, so they only count if added before a start method builds
        // the request.
        requestBuilder.headers.add(hName, hValue);
    }

    @SuppressWarnings("unused")
    public void addHostnamesNativeCallback(String[] hostnames) {
        // Only do hostname verification if it is https
        if (mUrl.getProtocol().equals("https")) {
            if (hostnameVerifier == null) {
                // Sets up TLS lazily with the app's default CA file when no verifier exists yet.
                setCACertFileNativeCallback(LemonUtilities.sDataPath + "app_certificate/cacert.pem");
            }

            // If TLS setup failed, the verifier is still null and the hostnames are dropped; the
            // failure text is in errorMessage.
            if (hostnameVerifier != null) {
                hostnameVerifier.addHostnames(hostnames);
            }
        }
    }

    @SuppressWarnings("unused")
    public synchronized String getErrorMessageNativeCallback() {
        return errorMessage;
    }

    @SuppressWarnings("unused")
    public synchronized int getResponseCodeNativeCallback() {
        return responseCode;
    }

    @SuppressWarnings("unused")
    public synchronized HttpHeader[] getResponseHeadersNativeCallback() {
        return responseHeaders;
    }

    @SuppressWarnings("unused")
    public synchronized boolean isTimeoutNativeCallback() {
        return timedOut;
    }

    @SuppressWarnings("unused")
    public void setCACertFileNativeCallback(String certFilePath) {
        // do nothing for http
        if (!mUrl.getProtocol().equals("https")) {
            return;
        }

        // Setup the hostname verifier as well
        try {
            // A fresh BKS store is built on every call, so certificates from an earlier call are
            // not kept.
            KeyStore trustStore = KeyStore.getInstance("BKS");

            {
                FileInputStream in = null;
                String trustStorePath = System.getProperty("javax.net.ssl.trustStore");
                try {
                    if (trustStorePath != null) {
                        in = new FileInputStream(trustStorePath);
                    }

                    // With no javax.net.ssl.trustStore property, in is null and load creates an
                    // empty store; the password is null either way.
                    trustStore.load(in, null);
                } finally {
                    LemonUtilities.closeQuietly(in);
                }
            }

            {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(certFilePath);
                    CertificateFactory factory = CertificateFactory.getInstance("X.509");

                    int i = 0;
                    for (Certificate cert : factory.generateCertificates(in)) {
                        // Each certificate in the file gets a numbered alias. A file with three
                        // certificates yields custom0, custom1 and custom2.
                        trustStore.setCertificateEntry("custom" + (i++), cert);
                    }
                } finally {
                    LemonUtilities.closeQuietly(in);
                }
            }

            {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(trustStore);

                // Get hold of the default trust manager
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                // Exactly one X509 trust manager is required, because sslSocketFactory takes that
                // single manager with the factory.
                if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
                }
                X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];

                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

                // Calling this again replaces the verifier, so hostnames or a hostname set on the
                // earlier one are lost.
                hostnameVerifier = new CustomHostnameVerifier();
                // For ssl certificate verification
                clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
                if (hostnameVerifier == null) {
                    throw new NullPointerException("hostnameVerifier == null");
                }
                clientBuilder.hostnameVerifier = hostnameVerifier;
            }
        } catch (Exception e) {
            // On failure the verifier keeps its old value, null on a first call, and the message
            // is appended. A later onResponse overwrites errorMessage entirely.
            errorMessage += e.getMessage();
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    public void setConnectTimeoutNativeCallback(int timeout) {
        // Sets only the connect timeout, in milliseconds; setTimeoutNativeCallback also sets the
        // call and read timeouts.
        clientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unused")
    public void setEnableRedirectNativeCallback(boolean enable) {
        enableRedirect = enable;
    }

    @SuppressWarnings("unused")
    public void setHostnameNativeCallback(String host) {
        // Only do hostname verification if it is https
        if (mUrl.getProtocol().equals("https")) {
            if (hostnameVerifier == null) {
                setCACertFileNativeCallback(LemonUtilities.sDataPath + "app_certificate/cacert.pem");
            }

            if (hostnameVerifier != null) {
                // For HTTPS the host goes to the verifier; for plain HTTP it is sent as a Host
                // header instead.
                hostnameVerifier.hostname = host;
            }
        } else {
            requestBuilder.headers.add("Host", host);
        }
    }

    @SuppressWarnings("unused")
    public void setMethodNativeCallback(String aMethod) {
        // Calling this after setPostDataNativeCallback overrides POST, while postData is still
        // sent as the body.
        method = aMethod;
    }

    @SuppressWarnings("unused")
    public void setPostDataNativeCallback(String thePostData) {
        postData = thePostData;
        // Forces POST, so a method set earlier is replaced.
        method = "POST";
    }

    @SuppressWarnings("unused")
    public void setTimeoutNativeCallback(int timeout) {
        clientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        // The whole-call timeout uses the same millisecond value as the connect and read timeouts.
        clientBuilder.callTimeout = Util.checkDuration("timeout", timeout, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
    }

    //Start the NativeCallback
    @SuppressWarnings("unused")
    public String StartNativeCallback() {
        StringRequestBody requestBody = null;
        if (!postData.isEmpty()) {
            // Empty postData gives a null body, as a plain GET needs.
            requestBody = StringRequestBody.create(CONTENT_TYPE, postData);
        }

        requestBuilder.method(method, requestBody);
        Request request = requestBuilder.build();
        logRequest(mUrl.toString(), method);

        // A new HttpClient is built from the shared builder on each start, so setters called
        // before this point take effect.
        clientBuilder.followRedirects(enableRedirect);
        CallFactory call = new HttpClient(clientBuilder).newCall(request);
        synchronized (waitLock) {
            // Cleared under the lock before queueing, so a flag left from an earlier call cannot
            // end this wait.
            responseArrived = false;
        }
        ((RealCall) call).enqueue(new HttpResponseHandler(this));

        try {
            synchronized (waitLock) {
                // Blocks until onResponse has marked the response as arrived, so a callback that
                // runs before this wait begins is still seen. An interrupt ends the wait and
                // returns whatever mResult holds, initially empty.
                while (!responseArrived) {
                    waitLock.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        synchronized (this) {
            // Read under this object's monitor, matching the synchronized writes in onResponse.
            return mResult;
        }
    }

    /**
     * Blocks the calling thread and skips waitLock, so responseCode, errorMessage and mResult are
     * not updated; callers read the returned HttpResponse.
     */
    public HttpResponse startSync() throws IOException {
        StringRequestBody requestBody = null;
        if (!postData.isEmpty()) {
            requestBody = StringRequestBody.create(CONTENT_TYPE, postData);
        }

        requestBuilder.method(method, requestBody);
        Request request = requestBuilder.build();

        clientBuilder.followRedirects = enableRedirect;
        CallFactory call = new HttpClient(clientBuilder).newCall(request);
        HttpResponse response = ((RealCall) call).execute();
        String url = response.request.url.url;

        return response;
    }

    /**
     * Stores the results under this object's monitor, then sets the flag and wakes the one thread
     * blocked in StartNativeCallback.
     */
    public final synchronized void onResponse(int responseCode, String errorMessage, boolean timedOut,
                                              String result, String charset) {
        this.responseCode = responseCode;
        this.errorMessage = errorMessage;
        this.timedOut = timedOut;
        mResult = result;

        synchronized (waitLock) {
            responseArrived = true;
            waitLock.notify();
        }
    }

    /**
     * Static forwarder to onResponse for callers that hold only the fetcher reference.
     */
    public static void dispatchResponse(URLFetcher urlFetcher, int responseCode, String errorMessage, boolean isTimeout, String result, String charset) {
        urlFetcher.onResponse(responseCode, errorMessage, isTimeout, result, charset);
    }

    public static HttpHeader[] getResponseHeaders(URLFetcher urlFetcher) {
        return urlFetcher.responseHeaders;
    }

    /**
     * Returns the same array it stores, with no copy.
     */
    public static HttpHeader[] setResponseHeaders(URLFetcher urlFetcher, HttpHeader[] headers) {
        urlFetcher.responseHeaders = headers;
        return headers;
    }

    /**
     * Does nothing; StartNativeCallback calls it with the URL and method before queueing the call.
     */
    public final void logRequest(String url, String method) {
    }
}
