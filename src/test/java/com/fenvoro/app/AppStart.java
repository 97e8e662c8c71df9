package com.fenvoro.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.standin.ShadowBrowserClient;
import com.fenvoro.standin.ShadowPuffinPage;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import unnamed.DataUsageLogger;
import unnamed.HistoryDatabaseHolder;
import unnamed.ImageStore;
import unnamed.MenuItem;
import unnamed.NotificationHelper;
import unnamed.SearchEngineManager;

/** Starts the app for a test as Android does: the Application, then the activity, under the engine stand-in. */
public final class AppStart {
    private AppStart() {
    }

    /**
     * A rule that starts each test as a new process on a device with free storage: no singleton kept from
     * an earlier test's app (they hold its context, preferences and stores), and background work (AsyncTasks,
     * the rx io scheduler) run at once on the test's thread, so that idling finishes it.
     */
    public static TestRule freshProcess() {
        // Each field below holds state built from an earlier test's app. Nulling it makes the next
        // use build it again for this test.
        return new ExternalResource() {
            @Override
            protected void before() {
                // Robolectric reports no free storage, and the app warns about it.
                ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
                BrowserClient.sInstance = null;
                NotificationHelper.sInstance = null;
                DataUsageLogger.instance = null;
                SearchEngineManager.instance = null;
                ChestnutClient.instance = null;
                // The native callbacks are dropped as well as the client, so none still points at
                // an earlier app.
                ChestnutClient.nativeCallbacks = null;
                ImageStore.bookmarkDatabase = null;
                HistoryDatabaseHolder.dbHelper = null;
                // Runnable::run does each AsyncTask's background work on the thread that starts
                // it.
                ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
                RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
            }

            @Override
            protected void after() {
                // These overrides are undone after each test, so they last only as long as the
                // rule.
                ShadowPausedAsyncTask.overrideExecutor(null);
                RxJavaHooks.reset();
            }
        };
    }

    public static <T extends MultiTabActivity> ActivityController<T> launch(Class<T> activity, Intent intent) {
        // setup() takes the activity through create, start and resume. The idle then runs what
        // those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        idle();
        return controller;
    }

    public static ActivityController<NormalActivity> launch() {
        return launch(NormalActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Runs what is posted on the main thread, the engine stand-in's answers included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine stand-in's side of the active tab's page. */
    static ShadowPuffinPage engine(MultiTabActivity activity) {
        // This cast fails while the active page is not a PuffinPage.
        return ShadowBrowserClient.pageOf((PuffinPage) activity.tabManager.getActivePage());
    }

    /** Lays a view out on a 1080x1920 screen. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * This is a depth-first search that returns the first match or null. The tag must not be null,
     * since equals is called on it.
     */
    static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByTag(group.getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the main menu with the toolbar's menu button and taps a row. */
    static void tapMenuRow(MultiTabActivity activity, MenuItem item) {
        activity.findViewById(R.id.menuBtn).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        View root = menu.getWindow().getDecorView();
        // A list builds its row views only when it is laid out, so the menu is laid out before it
        // is searched.
        layout(root);
        View row = findByTag(root, item);
        assertNotNull(item + " row", row);
        assertTrue(item + " row enabled", row.isEnabled());
        row.performClick();
        idle();
    }

    /** A finger on the view at (x, y): the window hands the touch to whatever is on top there. */
    static void touch(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // x and y are relative to the view, and its place in the window turns them into window
        // coordinates. The event goes to the root, so a view lying on top gets it instead.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the middle of the view, through the window. */
    static void tap(View view) {
        // Down and up at the same point make a tap, not a drag.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
        idle();
    }

    static KeyEvent key(int action, int code, int meta) {
        long now = SystemClock.uptimeMillis();
        return new KeyEvent(now, now, action, code, 0, meta);
    }

    static void pressBack(MultiTabActivity activity) {
        // Both halves are sent, because back is commonly acted on only at the key's up.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        idle();
    }
}
