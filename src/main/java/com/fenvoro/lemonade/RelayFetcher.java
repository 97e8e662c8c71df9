package com.fenvoro.lemonade;

import java.util.Map;

import org.chromium.base.Callback;
import org.chromium.base.annotations.CalledByNative;

import unnamed.ContextViewMap;
import unnamed.LogUtil;

/**
 * RelayFetcher passes a request to native code, which does the actual fetching.
 */
public class RelayFetcher {
    /**
     * Invoked once per response delivered by native code.
     */
    public Callback<Response> mCallback;

    /**
     * The response object returned from the call.
     */
    public static class Response {
        public int statusCode;
        public String body;
    }

    /**
     * Constructor.
     *
     * @param url Complete URL to fetch, including protocol
     * @param method HTTP method to use
     * @param postData If using POST, the body of the request.
     * @param requestHeaders Headers to send with the request.
     * @param cookieDomain Domain of the site to use for cookies.
     * @param callback Callback function to use when the data is returned.
     */
    public RelayFetcher(String url, String method, String postData,
            Map<String, String> requestHeaders, String cookieDomain, Callback<Response> callback) {
        mCallback = callback;

        // With null headers, native code receives null rather than an empty block.
        String flatHeaders = null;
        if (requestHeaders != null) {
            StringBuilder header = LogUtil.newBuilder("HTTP/1.1 200 OK\r\n");
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                // A null value writes the key alone on its line, with no colon.
                if (entry.getValue() != null) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    header.append(name + ": " + value);
                } else {
                    header.append(entry.getKey());
                }
                header.append("\r\n");
            }
            flatHeaders = header.toString();
        }

        nativeInit(url, method, postData, flatHeaders, cookieDomain);
    }

    /**
     * Do a simple GET on a URL.
     * @param url Complete URL to fetch, including protocol.
     * @param callback Called when the response is returned.
     */
    public static void fetch(String url, Callback<Response> callback) {
        new RelayFetcher(url, "GET", null, null, null, callback);
    }

    /**
     * Called from C++ code to submit the response back to the original caller.
     * @param responseCode Return code from the fetch.
     * @param headerKeys Array of response header keys.
     * @param headerValues Array of response header values.
     * @param responseString String body of the response.
     */
    @CalledByNative
    private void onComplete(int id, int responseCode, String[] headerKeys,
                            String[] headerValues, String responseString) {
        Response response = new Response();

        response.statusCode = responseCode;

        // headerKeys and headerValues must have equal length; a shorter value array throws here.
        // The map is filled but not stored in the response.
        Map<String, String> headers = new ContextViewMap<>(headerKeys.length);
        for (int i = 0; i < headerKeys.length; i++) {
            headers.put(headerKeys[i], headerValues[i]);
        }

        response.body = responseString;

        // The callback runs on whatever thread native code uses for this call.
        mCallback.onResult(response);
    }

    /**
     * Initialize native module.
     * @param url Complete URL to fetch, including protocol
     * @param method HTTP method to use
     * @param postData If using POST, the body of the request.
     */
    private native long nativeInit(String url, String method, String postData,
                                   String headers, String cookieDomain);
}
