/*
 * Engine stand-in (test side): a Robolectric shadow of the native side of
 * com.fenvoro.lemonade.RelayFetcher, whose requests the native engine fetches through its cloud
 * server, which can't be had. It fetches nothing: each request is kept so that a test can read it
 * and give the engine's answer through the fetcher's own completion callback.
 */
package com.fenvoro.standin;

import com.fenvoro.lemonade.RelayFetcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/** Requests handed to the engine's relay, in order; answered with {@link #complete}. */
@Implements(value = RelayFetcher.class, isInAndroidSdk = false)
public class ShadowRelayFetcher {
    private static final List<ShadowRelayFetcher> requests = new ArrayList<>();

    @RealObject
    private RelayFetcher fetcher;

    public String url;
    public String method;

    /** nativeInit(url, method, postData, headers, cookieDomain): the engine takes the request. */
    @Implementation
    protected long nativeInit(String url, String method, String postData, String headers, String cookieDomain) {
        this.url = url;
        this.method = method;
        requests.add(this);
        return requests.size();
    }

    /** The engine's answer, through RelayFetcher.onComplete as the engine calls it. */
    public void complete(int status, String body) throws Exception {
        Method onComplete = RelayFetcher.class.getDeclaredMethod("onComplete", int.class, int.class,
                String[].class, String[].class, String.class);
        onComplete.setAccessible(true);
        onComplete.invoke(fetcher, requests.indexOf(this) + 1, status, new String[0], new String[0], body);
    }

    /** The requests made since the test began. */
    public static List<ShadowRelayFetcher> getRequests() {
        return requests;
    }

    @Resetter
    public static void reset() {
        requests.clear();
    }
}
