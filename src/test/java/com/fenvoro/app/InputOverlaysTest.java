package com.fenvoro.app;

import static com.fenvoro.app.AppStart.engine;
import static com.fenvoro.app.AppStart.layout;
import static com.fenvoro.app.AppStart.tapMenuRow;
import static com.fenvoro.app.AppStart.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvoro.app.tutorials.MouseTutorialDialog;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.gamepad.GamepadView;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.standin.SentCall;
import com.fenvoro.standin.ShadowPuffinPage;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GamepadSettingView;
import unnamed.MenuItem;
import unnamed.MousePadView;
import unnamed.QuickControlBar;
import unnamed.StartPageBridge;

/** The input overlays: mouse pad, gamepad, quick control bar. */
@RunWith(RobolectricTestRunner.class)
public class InputOverlaysTest {
    private static final int KEY_DOWN = 1;
    /**
     * Action codes nativeSendKeyboardEvent takes as its first argument; they are not KeyEvent's
     * own ACTION_DOWN and ACTION_UP values.
     */
    private static final int KEY_UP = 3;

    @Rule
    public final TestRule process = AppStart.freshProcess();

    /** Starts the app and loads a web page, which the overlays act on. */
    private static ActivityController<NormalActivity> launchOnPage() {
        ActivityController<NormalActivity> app = AppStart.launch();
        app.get().tabManager.loadUrlInActiveTab("http://example.com/", false);
        AppStart.idle();
        return app;
    }

    /** Restarts the app: the activity goes away and a new one starts on the saved state. */
    /** Drags the quick control bar's starter from one screen point to another. */
    private static void dragStarter(QuickControlBar bar, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        bar.mStarterView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Down, move and up are 10 ms apart, so the move has its own time.
        bar.mStarterView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        bar.mStarterView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
        AppStart.idle();
    }

    private static ActivityController<NormalActivity> restart(ActivityController<NormalActivity> app) {
        // The old activity is torn down before a new one starts; only what it saved carries over.
        app.pause().stop().destroy();
        AppStart.idle();
        return launchOnPage();
    }

    @Test
    public void mousePadFromMenuSendsMouseEventsAndTrackpadModeSurvivesRestart() {
        ActivityController<NormalActivity> app = launchOnPage();
        MultiTabActivity activity = app.get();
        tapMenuRow(activity, MenuItem.MOUSE);
        // The first time, the tutorial asks for the kind of pointer: the trackpad.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        tutorial.findViewById(R.id.image_mouse_tutorial_trackpad).performClick();
        AppStart.idle();

        MousePadView pad = activity.mainView.mousePadView;
        assertNotNull(pad);
        assertEquals(View.VISIBLE, pad.mousePad.getVisibility());
        ShadowPuffinPage page = engine(activity);
        touch(pad.trackpad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad.trackpad, MotionEvent.ACTION_UP, 50, 50);
        List<SentCall> clicks = page.getSent("nativeOnTouchEvent");
        assertEquals(2, clicks.size());
        assertEquals(MotionEvent.ACTION_DOWN, clicks.get(0).arg(2));
        assertEquals(MotionEvent.ACTION_UP, clicks.get(1).arg(2));
        // Sent as the mouse's tool.
        assertEquals(MotionEvent.TOOL_TYPE_MOUSE, clicks.get(1).arg(12));

        // The cursor's left margin is its x position, which a 40 px move right must raise.
        int cursorLeft = ((FrameLayout.LayoutParams) pad.mouseCursor.getLayoutParams()).leftMargin;
        touch(pad.trackpad, MotionEvent.ACTION_DOWN, 50, 50);
        touch(pad.trackpad, MotionEvent.ACTION_MOVE, 90, 50);
        touch(pad.trackpad, MotionEvent.ACTION_UP, 90, 50);
        assertTrue(((FrameLayout.LayoutParams) pad.mouseCursor.getLayoutParams()).leftMargin > cursorLeft);
        // Index 2 being the move shows that the drag's own down sent no touch event.
        assertEquals(MotionEvent.ACTION_MOVE, page.getSent("nativeOnTouchEvent").get(2).arg(2));

        touch(pad.trackpadWheel, MotionEvent.ACTION_DOWN, 10, 100);
        touch(pad.trackpadWheel, MotionEvent.ACTION_MOVE, 10, 40);
        touch(pad.trackpadWheel, MotionEvent.ACTION_UP, 10, 40);
        assertEquals(1, page.getSent("wes").size());
        assertEquals(1, page.getSent("wee").size());
        // A 60 px drag upwards on the wheel gives one "wes", one "wee", and 6 as the fifth
        // argument of "wee".
        assertEquals(6f, (float) page.getSent("wee").get(0).arg(5), 0.01f);

        // After a restart the menu opens the trackpad at once: no tutorial, the panel shown.
        activity = restart(app).get();
        tapMenuRow(activity, MenuItem.MOUSE);
        assertNotNull(activity.mainView.mousePadView);
        assertEquals(View.VISIBLE, activity.mainView.mousePadView.mousePad.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MouseTutorialDialog);
    }

    @Test
    public void gamepadButtonsSendKeysAndARemappedKeySurvivesRestart() {
        ActivityController<NormalActivity> app = launchOnPage();
        MultiTabActivity activity = app.get();
        tapMenuRow(activity, MenuItem.GAMEPAD);
        GamepadView gamepad = activity.mainView.gamepadView;
        assertNotNull(gamepad);

        ShadowPuffinPage page = engine(activity);
        // The first button sends Escape until remapped.
        View left = gamepad.buttons[0];
        touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        touch(left, MotionEvent.ACTION_UP, 5, 5);
        List<SentCall> keys = page.getSent("nativeSendKeyboardEvent");
        assertEquals(2, keys.size());
        assertEquals(KEY_DOWN, keys.get(0).arg(0));
        assertEquals(android.view.KeyEvent.KEYCODE_ESCAPE, keys.get(0).arg(1));
        assertEquals(KEY_UP, keys.get(1).arg(0));

        // A press on the d-pad 60 degrees up and right of its centre is a diagonal: Up and Right.
        View pad = gamepad.dpadLarge;
        float r = pad.getWidth() / 2f;
        // r is half the d-pad's width, so (r, r) is its centre. The offset (r/4, -0.433r) is half
        // a radius at 60 degrees, upwards because screen y grows down; at a width of 200 the point
        // is (125, 56.7).
        touch(pad, MotionEvent.ACTION_DOWN, r + r / 4, r - r * 0.433f);
        keys = page.getSent("nativeSendKeyboardEvent");
        // Only presses so far, Up then Right, with no releases yet.
        assertEquals(4, keys.size());
        assertEquals(android.view.KeyEvent.KEYCODE_DPAD_UP, keys.get(2).arg(1));
        assertEquals(android.view.KeyEvent.KEYCODE_DPAD_RIGHT, keys.get(3).arg(1));
        touch(pad, MotionEvent.ACTION_UP, r, r);

        // Settings mode: tapping the button opens the key selector; pick "Tab" (4th of Esc's list) and Done.
        gamepad.settingButton.performClick();
        left.performClick();
        GamepadSettingView selector = (GamepadSettingView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        // The picker index is zero-based: 3 selects the fourth entry, "Tab".
        selector.itemPicker.setValue(3);
        selector.mDone.performClick();
        AppStart.idle();
        assertEquals("Tab", gamepad.buttons[0].getText().toString());

        activity = restart(app).get();
        tapMenuRow(activity, MenuItem.GAMEPAD);
        gamepad = activity.mainView.gamepadView;
        assertEquals("Tab", gamepad.buttons[0].getText().toString());
        // The new activity has a new page, so its sent calls are read again.
        page = engine(activity);
        touch(gamepad.buttons[0], MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(android.view.KeyEvent.KEYCODE_TAB, page.getSent("nativeSendKeyboardEvent").get(0).arg(1));
    }

    @Test
    public void quickControlBarTurnedOnInSettingsIsDraggedAndKeepsItsPlaceAfterRestart() {
        ActivityController<NormalActivity> app = launchOnPage();
        MultiTabActivity activity = app.get();
        assertNull(activity.mainView.quickControlBar);
        // The settings page turns the bar on through the start-page bridge.
        ((StartPageBridge) ChestnutClient.nativeCallbacks).setSetting("quickControl", "1");
        AppStart.idle();
        QuickControlBar bar = activity.mainView.quickControlBar;
        assertNotNull(bar);
        // The bar needs sizes from a layout before taps and drags can land on it.
        layout(activity.getWindow().getDecorView());

        // The mouse button opens the mouse pad (after the first-time tutorial).
        AppStart.tap(bar.mMouseButton);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MouseTutorialDialog);

        // Drag the starter up by 200 px.
        dragStarter(bar, 10, 1000, 10, 800);
        int bottom = ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin;
        // Dragging from y 1000 to 800 lifts the bar by 200, stored as its bottom margin.
        assertEquals(200, bottom);

        app = restart(app);
        activity = app.get();
        bar = activity.mainView.quickControlBar;
        assertNotNull(bar);
        assertEquals(200, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).bottomMargin);

        // Dragged far to the left, the bar slides out with its starter left on screen, and keeps
        // that place after the next layout and a restart.
        layout(activity.getWindow().getDecorView());
        dragStarter(bar, 500, 1000, -1500, 1000);
        layout(activity.getWindow().getDecorView());
        activity = restart(app).get();
        bar = activity.mainView.quickControlBar;
        layout(activity.getWindow().getDecorView());
        // A 2000 px drag left is held at -mSlideWidth, so the starter stays on screen, even after
        // a layout and a restart.
        assertEquals(-bar.mSlideWidth, ((ViewGroup.MarginLayoutParams) bar.getLayoutParams()).leftMargin);
    }
}
