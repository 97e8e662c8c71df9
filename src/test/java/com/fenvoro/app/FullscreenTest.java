package com.fenvoro.app;

import static com.fenvoro.app.AppStart.engine;
import static com.fenvoro.app.AppStart.pressBack;
import static com.fenvoro.app.AppStart.tapMenuRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.flashtheater.FlashTheaterViewContainer;
import com.fenvoro.lemonade.PuffinPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.MenuItem;

/** Fullscreen / theater mode and the theater overlay with its more menu. */
@RunWith(RobolectricTestRunner.class)
public class FullscreenTest {
    @Rule
    public final TestRule process = AppStart.freshProcess();

    /** Starts the app on a web page that holds a portrait video, and enters theater mode from the menu. */
    private static MultiTabActivity launchInTheater() {
        MultiTabActivity activity = AppStart.launch().get();
        activity.tabManager.loadUrlInActiveTab("http://example.com/", false);
        // The system reports the page's surface size (portrait), as it does once the view is laid out.
        shadowOf(activity.mContainerView.getContentView()).getFakeSurfaceHolder().emitSurfaceChanged(0, 1080, 1920);
        AppStart.idle();
        engine(activity).setFullscreenVideo(7L, new Rect(0, 0, 100, 200));
        tapMenuRow(activity, MenuItem.THEATER);
        return activity;
    }

    private static PuffinPage page(MultiTabActivity activity) {
        return (PuffinPage) activity.tabManager.getActivePage();
    }

    private static boolean screenKeptOn(MultiTabActivity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void theaterFromMenuHidesBarsKeepsScreenOnAndBackLeaves() {
        MultiTabActivity activity = launchInTheater();
        assertEquals(7L, engine(activity).getSent("etf").get(0).arg(0));
        assertTrue(page(activity).isFullscreen());
        assertTrue(screenKeptOn(activity));
        assertEquals(0f, activity.mainView.getTopControlsShownRatio(), 0.001f);
        // The system bars go away once the UI has been left alone for a while.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        pressBack(activity);
        assertFalse(page(activity).isFullscreen());
        assertFalse(screenKeptOn(activity));
        assertEquals(1f, activity.mainView.getTopControlsShownRatio(), 0.001f);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertNull(activity.mainView.flashTheaterView);

        // A wide video waits for a landscape page; left before that, a later landscape size does
        // not enter it.
        engine(activity).setFullscreenVideo(8L, new Rect(0, 0, 200, 100));
        tapMenuRow(activity, MenuItem.THEATER);
        pressBack(activity);
        shadowOf(activity.mContainerView.getContentView()).getFakeSurfaceHolder().emitSurfaceChanged(0, 1920, 1080);
        AppStart.idle();
        assertEquals(1, engine(activity).getSent("etf").size());
    }

    @Test
    public void theaterOverlayMoreMenuTurnsTheMouseOnAndItsExitLeavesTheater() {
        MultiTabActivity activity = launchInTheater();
        FlashTheaterViewContainer overlay = activity.mainView.flashTheaterView;
        assertNotNull(overlay);
        assertNotNull(overlay.getParent());

        tap(overlay.moreMenuButton);
        assertEquals(View.VISIBLE, overlay.moreMenu.getVisibility());
        overlay.moreMenu.mouseButton.performClick();
        AppStart.idle();
        assertEquals(View.GONE, overlay.moreMenu.getVisibility());
        assertNotNull(activity.mainView.mousePadView);
        assertEquals(View.VISIBLE, activity.mainView.mousePadView.getVisibility());

        tap(overlay.moreMenuButton);
        overlay.moreMenu.exitButton.performClick();
        AppStart.idle();
        assertEquals(1, engine(activity).getSent("exf").size());
        assertFalse(page(activity).isFullscreen());
        assertNull(activity.mainView.flashTheaterView);
        assertNull(overlay.getParent());
        assertFalse(screenKeptOn(activity));
    }

    /** A tab opened by Ctrl+T ends theater mode and leaves no overlay behind. */
    @Test
    public void newTabEndsTheaterWithoutLeavingItsOverlay() {
        MultiTabActivity activity = launchInTheater();
        int ctrl = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;
        activity.dispatchKeyEvent(AppStart.key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T, ctrl));
        AppStart.idle();
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals(0, overlays(activity));
    }

    /** On a desktop, the mouse pad that fullscreen hides comes back when fullscreen is left. */
    @Test
    public void desktopFullscreenHidesTheMousePadAndBringsItBack() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PC, true);
        MultiTabActivity activity = AppStart.launch().get();
        activity.tabManager.loadUrlInActiveTab("http://example.com/", false);
        AppStart.idle();
        // There is no touch screen, so the mouse pad comes from the settings page.
        ChestnutClient.instance.setSettingNativeCallback("mouseInTheaterMode", "1");
        AppStart.idle();
        // The engine enters theater mode.
        page(activity).onBrowserPageDidEnterFullscreen(3, false);
        assertEquals(View.INVISIBLE, activity.mainView.mousePadView.getVisibility());

        pressBack(activity);
        assertFalse(page(activity).isFullscreen());
        assertEquals(View.VISIBLE, activity.mainView.mousePadView.getVisibility());
    }

    private static int overlays(MultiTabActivity activity) {
        int count = 0;
        for (int i = 0; i < activity.mainView.mPageHolder.getChildCount(); i++) {
            if (activity.mainView.mPageHolder.getChildAt(i) instanceof FlashTheaterViewContainer) {
                count++;
            }
        }
        return count;
    }

    /** A tap (down and up in place) on an overlay button, which the button tells from a drag. */
    private static void tap(View button) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
            button.dispatchTouchEvent(event);
            event.recycle();
        }
        AppStart.idle();
    }
}
