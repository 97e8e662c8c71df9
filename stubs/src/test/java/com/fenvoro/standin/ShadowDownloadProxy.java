/*
 * Engine stand-in (test side): a Robolectric shadow of the natives of
 * com.fenvoro.lemonade.download.DownloadProxy, the engine's download proxy in libpuffin, which
 * can't be had. There is no rendering server to relay through, so the proxy builds no request:
 * it answers the empty string, which the app reads as "no proxy" and fetches the URL itself.
 */
package com.fenvoro.standin;

import com.fenvoro.lemonade.download.DownloadProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The engine's download proxy without a server: every request goes direct. */
@Implements(value = DownloadProxy.class, isInAndroidSdk = false)
public class ShadowDownloadProxy {
    /** nativeBuildRequestToProxyWithUrl(url, fromParser): no proxy request, "". */
    @Implementation
    protected String nativeBuildRequestToProxyWithUrl(String url, boolean fromParser) {
        return "";
    }
}
