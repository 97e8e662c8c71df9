/*
 * Engine stand-in (test side): a Robolectric shadow of the natives of
 * com.fenvoro.lemonade.webapp.WebappManifestManager, in place of the native engine libpuffin,
 * which can't be had. The engine reads the web app manifest that a page links to; this stand-in
 * parses no page, so every page has none: a request is answered, later on the main looper as the
 * engine answers from its own thread, through the manager's onCompleteEmptyResult.
 */
package com.fenvoro.standin;

import android.os.Handler;
import android.os.Looper;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.webapp.WebappManifestManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** The engine's side of one manifest request. */
@Implements(value = WebappManifestManager.class, isInAndroidSdk = false)
public class ShadowWebappManifestManager {
    @RealObject
    private WebappManifestManager manager;

    /** nativeInit(): the engine's handle of this request. */
    @Implementation
    protected long nativeInit() {
        return 1;
    }

    /** nativeRequestManifest(handle, page): the page has no manifest. */
    @Implementation
    protected void nativeRequestManifest(long handle, PuffinPage page) {
        new Handler(Looper.getMainLooper()).post(
                () -> ReflectionHelpers.callInstanceMethod(manager, "onCompleteEmptyResult"));
    }
}
