/*
 * Engine stand-in (test side): a Robolectric shadow of the native methods of
 * com.fenvoro.lemonade.BrowserControlsClientAndroid, in place of the native engine libpuffin, which
 * can't be had. The engine owns the top controls (the toolbar): told a state, it moves them fully
 * out of view or back in through the client's setTopControlsShownRatio. It does not animate and
 * does not move the controls on scrolling.
 */
package com.fenvoro.standin;

import android.os.Handler;
import android.os.Looper;

import com.fenvoro.lemonade.BrowserControlsClientAndroid;
import com.fenvoro.lemonade.PuffinPage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** The engine's side of the browser-controls client, answering on the main looper. */
@Implements(value = BrowserControlsClientAndroid.class, isInAndroidSdk = false)
public class ShadowBrowserControlsClient {
    /** Browser controls states, as the engine numbers them. */
    private static final int SHOWN = 1;
    private static final int HIDDEN = 2;

    @RealObject
    private BrowserControlsClientAndroid client;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * updateBrowserControlsState(page, constraints, current, animate): a constraint forces its
     * state; with both allowed (3) the current state is taken, and 3 again leaves them where they are.
     */
    @Implementation
    protected void nativeUpdateBrowserControlsState(long handle, PuffinPage page, int constraints, int current,
            boolean animate) {
        int state = constraints == SHOWN || constraints == HIDDEN ? constraints : current;
        if (state == SHOWN || state == HIDDEN) {
            float ratio = state == SHOWN ? 1f : 0f;
            mainHandler.post(() -> client.setTopControlsShownRatio(ratio));
        }
    }
}
