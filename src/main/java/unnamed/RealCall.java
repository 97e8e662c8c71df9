/*
 * Runs one HTTP exchange for a client, at most once, through execute on the calling thread or
 * enqueue on a shared pool. run arms an optional watchdog and then loops: fetch answers from the
 * client cache or sends over a fresh HttpURLConnection, and followUpRequest decides whether a
 * redirect or proxy challenge needs another round. The canceled and timedOut flags and the
 * connection field are shared between the running thread and whoever calls cancel, including the
 * watchdog thread. Each response body is read completely before it is returned.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * One request made by an {@link HttpClient} over {@link HttpURLConnection}, run once, on the
 * caller's thread ({@link #execute}) or on a background thread ({@link #enqueue}). Follows
 * redirects and proxy challenges itself and serves and fills the client's cache.
 */
public class RealCall implements CallFactory {
    /** Redirects and authentication retries allowed before the call fails. */
    public static final int MAX_FOLLOW_UPS = 20;

    /**
     * Daemon threads keep pending calls and timers from holding the JVM open at exit.
     */
    public static final ThreadFactory DAEMON_THREADS = runnable -> {
        Thread thread = new Thread(runnable, "HttpClient");
        thread.setDaemon(true);
        return thread;
    };
    /**
     * Grows a thread for each concurrent enqueued call and reuses idle ones.
     */
    public static final ExecutorService DISPATCHER = Executors.newCachedThreadPool(DAEMON_THREADS);
    /**
     * One thread runs the timeout timers of every call.
     */
    public static final ScheduledExecutorService WATCHDOG =
            Executors.newSingleThreadScheduledExecutor(DAEMON_THREADS);

    static {
        // Lets a caller's "Host" header through on hosts whose HttpURLConnection refuses it by
        // default (the JDK); Android's sends it as given.
        if (System.getProperty("sun.net.http.allowRestrictedHeaders") == null) {
            // Set only when the property is unset, so a value the process chose itself is kept.
            System.setProperty("sun.net.http.allowRestrictedHeaders", "true");
        }
    }

    public final HttpClient client;
    public final Request originalRequest;
    /**
     * Read and written only inside the synchronized markExecuted.
     */
    public boolean executed;
    /**
     * Volatile because cancel writes it from another thread while transmit reads it.
     */
    public volatile boolean canceled;
    /**
     * Set by the watchdog before it cancels, so run can tell a timeout from a caller's cancel.
     */
    public volatile boolean timedOut;
    /** The connection in use, so that {@link #cancel} can break it off. */
    public volatile HttpURLConnection connection;

    public RealCall(HttpClient client, Request originalRequest) {
        this.client = client;
        this.originalRequest = originalRequest;
    }

    /** Runs the call on this thread; a failed connection, a timeout or cancelling throws. */
    public HttpResponse execute() throws IOException {
        // Marked before any network work, so a second execute or enqueue throws without sending
        // anything.
        markExecuted();
        return run();
    }

    /** Runs the call on a background thread and reports to {@code callback} there. */
    public void enqueue(ResponseCallbacks callback) {
        markExecuted();
        // Only an IOException reaches onFailure; an unchecked exception from run reaches neither
        // callback.
        DISPATCHER.execute(() -> {
            HttpResponse response;
            try {
                response = run();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        });
    }

    /** Stops the call; a running request fails with an IOException. */
    public void cancel() {
        // The flag is set first so that transmit's checks refuse a connection that is not yet
        // open; disconnecting makes a blocked read or write fail.
        canceled = true;
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    /**
     * Synchronized so that two threads starting the same call cannot both pass the check.
     */
    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already Executed");
        }
        executed = true;
    }

    private HttpResponse run() throws IOException {
        ScheduledFuture<?> watchdog = null;
        // A callTimeout of zero or less means the call has no overall limit.
        if (client.callTimeout > 0) {
            // Example: with callTimeout 5000, a call still running after 5 s is disconnected, its
            // IOException arrives here, and it is rethrown as InterruptedIOException("timeout")
            // with the original as cause.
            watchdog = WATCHDOG.schedule(() -> {
                timedOut = true;
                cancel();
            }, client.callTimeout, TimeUnit.MILLISECONDS);
        }
        try {
            return followUps();
        } catch (IOException | RuntimeException e) {
            if (timedOut) {
                InterruptedIOException timeout = new InterruptedIOException("timeout");
                timeout.initCause(e);
                throw timeout;
            }
            throw e;
        } finally {
            if (watchdog != null) {
                // Stops a pending timer so a finished call is not canceled later; false leaves a
                // timer that is already running alone.
                watchdog.cancel(false);
            }
        }
    }

    private HttpResponse followUps() throws IOException {
        Request request = originalRequest;
        // followUps counts the follow-ups already sent. With MAX_FOLLOW_UPS 20, a response asking
        // for another request at followUps 20 gives 21 > 20 and throws, so at most 21 fetches
        // happen.
        for (int followUps = 0; ; followUps++) {
            HttpResponse response = fetch(request);
            Request followUp = followUpRequest(response);
            if (followUp == null) {
                return response;
            }
            if (followUps + 1 > MAX_FOLLOW_UPS) {
                throw new ProtocolException("Too many follow-up requests: " + (followUps + 1));
            }
            request = followUp;
        }
    }

    /**
     * The request answering {@code response}'s redirect or proxy challenge, or null when the
     * response is final.
     */
    private Request followUpRequest(HttpResponse response) {
        // Uses the request that produced this response, not originalRequest, so a relative
        // Location resolves against the latest URL.
        Request request = response.request;
        switch (response.code) {
            case 407:
                // Without an authenticator the 407 is handed to the caller; an authenticator
                // returning null ends the loop the same way.
                if (client.proxyAuthenticator == null) {
                    return null;
                }
                // NO_PROXY stands in for the route when no proxy is configured.
                Proxy proxy = client.proxy != null ? client.proxy : Proxy.NO_PROXY;
                return client.proxyAuthenticator.intercept(new HttpRoute(proxy, request.url), response);
            case 300:
            case 301:
            case 302:
            case 303:
            case 307:
            case 308:
                if (!client.followRedirects) {
                    return null;
                }
                String location = response.header("Location");
                if (location == null) {
                    return null;
                }
                // A Location that does not resolve leaves the redirect as the final response.
                HttpUrl url = request.url.resolve(location);
                if (url == null) {
                    return null;
                }
                boolean bodyless = request.method.equals("GET") || request.method.equals("HEAD");
                // Example: a POST answered with 307 returns the 307 itself.
                if ((response.code == 307 || response.code == 308) && !bodyless) {
                    // these codes may only be followed by repeating the request, body included
                    return null;
                }
                Request.Builder builder = request.newBuilder();
                // For 300 to 303 a request with a body is resent as a bodyless GET, so headers
                // that describe the dropped body are removed. Example: POST answered with 303
                // becomes a GET to Location.
                if (!bodyless) {
                    builder.method("GET", null);
                    builder.headers.removeAll("Transfer-Encoding");
                    builder.headers.removeAll("Content-Length");
                    builder.headers.removeAll("Content-Type");
                }
                // Only the host is compared, so a change of scheme or port alone keeps the
                // Authorization header.
                if (!url.javaUrl.getHost().equalsIgnoreCase(request.url.javaUrl.getHost())) {
                    // credentials stay with the host they were meant for
                    builder.headers.removeAll("Authorization");
                }
                return builder.url(url).build();
            default:
                return null;
        }
    }

    /** Answers from the cache when it holds a fresh response, else over the network. */
    private HttpResponse fetch(Request request) throws IOException {
        Cache cache = client.cache;
        if (cache == null) {
            return transmit(request);
        }
        // Requests other than GET always go to the network; any method besides HEAD then drops the
        // stored entry for its URL. Nothing is removed when transmit throws.
        if (!request.method.equals("GET")) {
            HttpResponse response = transmit(request);
            if (!request.method.equals("HEAD")) {
                cache.remove(request.url);
            }
            return response;
        }
        HttpResponse cached = cache.get(request);
        // A stored response that isFresh rejects is revalidated instead of served.
        if (cached != null && cache.isFresh(cached, request)) {
            return cached;
        }
        HttpResponse network = transmit(cached != null ? cache.conditionalRequest(request, cached) : request);
        // A 304 to a conditional request is merged into the stored response; any other network
        // response is offered to put.
        if (cached != null && network.code == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return cache.update(cached, network);
        }
        cache.put(network);
        return network;
    }

    /** Sends {@code request} on a new HttpURLConnection and reads the whole response. */
    private HttpResponse transmit(Request request) throws IOException {
        // Avoids opening a connection for a call that is already canceled.
        if (canceled) {
            throw new IOException("Canceled");
        }
        HttpURLConnection conn = (HttpURLConnection) (client.proxy != null
                ? request.url.javaUrl.openConnection(client.proxy)
                : request.url.javaUrl.openConnection());
        // Published so cancel can disconnect it. The second check catches a cancel that ran
        // between the first check and this assignment, when it found no connection to break.
        connection = conn;
        try {
            if (canceled) {
                throw new IOException("Canceled");
            }
            conn.setConnectTimeout(client.connectTimeout);
            conn.setReadTimeout(client.readTimeout);
            // Redirects stay off so followUpRequest handles and counts them; the platform cache
            // stays off so only client.cache applies.
            conn.setInstanceFollowRedirects(false);
            conn.setUseCaches(false);
            // Socket factory and verifier are replaced only when the client sets them; otherwise
            // the connection's defaults stay.
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection https = (HttpsURLConnection) conn;
                if (client.sslSocketFactory != null) {
                    https.setSSLSocketFactory(client.sslSocketFactory);
                }
                if (client.hostnameVerifier != null) {
                    https.setHostnameVerifier(client.hostnameVerifier);
                }
            }
            conn.setRequestMethod(request.method);
            Headers headers = request.headers;
            for (int i = 0; i < headers.size(); i++) {
                // addRequestProperty keeps repeated header names as separate values.
                conn.addRequestProperty(headers.name(i), headers.value(i));
            }

            BytesRequestBody body = (BytesRequestBody) request.body;
            boolean sendsBody = body != null || request.method.equals("POST")
                    || request.method.equals("PUT") || request.method.equals("PATCH");
            if (sendsBody) {
                // A Content-Type the caller set in the headers wins over the body's own type.
                if (body != null && body.contentType != null && request.header("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", body.contentType.toString());
                }
                conn.setDoOutput(true);
                // The length is fixed ahead, so POST, PUT or PATCH without a body sends a
                // zero-length body.
                conn.setFixedLengthStreamingMode(body != null ? body.byteCount : 0);
                // Closing the stream ends the body before the status is read.
                try (OutputStream out = conn.getOutputStream()) {
                    if (body != null) {
                        body.writeTo(out);
                    }
                }
            }

            int code = conn.getResponseCode();
            // HttpURLConnection gives -1 when the reply is not valid HTTP.
            if (code == -1) {
                throw new ProtocolException("Unexpected status line from " + request.url);
            }
            Headers.Builder responseHeaders = new Headers.Builder();
            // Walks header fields by index until getHeaderField returns null, keeping their order
            // and trimming values.
            for (int i = 0; ; i++) {
                String value = conn.getHeaderField(i);
                if (value == null) {
                    break;
                }
                String name = conn.getHeaderFieldKey(i);
                if (name != null) { // the status line has no name
                    responseHeaders.namesAndValues.add(name);
                    responseHeaders.namesAndValues.add(value.trim());
                }
            }
            // The body is read fully here, so the response holds no open stream.
            byte[] bytes = readBody(conn, code, request.method);
            return new HttpResponse(request, code, conn.getResponseMessage(), responseHeaders.build(),
                    new ResponseBody(MediaType.parse(conn.getContentType()), bytes));
        } catch (IOException e) {
            // A caller's cancel surfaces as "Canceled"; after a timeout the error passes through
            // unchanged for run to convert.
            if (canceled && !timedOut) {
                throw new IOException("Canceled", e);
            }
            throw e;
        } finally {
            // Cleared so a later cancel does not disconnect a connection this call has finished
            // with.
            connection = null;
        }
    }

    private static byte[] readBody(HttpURLConnection conn, int code, String method) throws IOException {
        // HEAD, 204, 304 and 1xx responses carry no body, so no stream is opened.
        if (method.equals("HEAD") || code == HttpURLConnection.HTTP_NO_CONTENT
                || code == HttpURLConnection.HTTP_NOT_MODIFIED || (code >= 100 && code < 200)) {
            return new byte[0];
        }
        // At 400 and above the content comes from the error stream, which is null when there is
        // none; that gives an empty body.
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public String toString() {
        // Shows only the original request, even after redirects.
        return "RealCall{" + originalRequest + "}";
    }
}
