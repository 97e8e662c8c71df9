/*
 * Starts the app through AppStart under Robolectric and checks the main screen's tab handling:
 * view and SHOW_TAB intents, saving and restoring tabs across a stop, history moves by toolbar and
 * keys, the back-key chain, the engine connection in the background, keyboard shortcuts, the phone
 * and tablet toolbars, incognito and the address bar. Each test launches its own activity, drives
 * it with intents, clicks or key events, calls AppStart.idle so posted work runs, and then reads
 * the TabManager and the history kept by the ShadowPuffinPage of a tab's page. openLink,
 * submitAddress, engine and last are the shared helpers at the end.
 */
package com.fenvoro.app;

import static com.fenvoro.app.AppStart.key;
import static com.fenvoro.app.AppStart.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvoro.app.tabbar.AcademyTabletWebPageToolbar;
import com.fenvoro.app.view.AcademyPhoneWebPageToolbar;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadService;
import com.fenvoro.standin.ShadowBrowserClient;
import com.fenvoro.standin.ShadowPuffinPage;
import com.fenvoro.tab.Tab;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.InactiveTabHolder;
import unnamed.TabViewHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start, opening from other apps and notifications, restoring, and the browsing jobs of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Two pages on different hosts so tabs can be told apart by URL; PAGE_A is also what the
     * address bar must turn a.example/one into.
     */
    private static final String PAGE_A = "http://a.example/one";
    private static final String PAGE_B = "http://b.example/two";

    @Rule
    public final TestRule process = AppStart.freshProcess();

    @Test
    public void launchShowsToolbarAndOneTab() {
        // After launch the client must be connected, only the start tab open, and the toolbar
        // visible.
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        assertTrue(BrowserClient.sInstance.isConnected());
        assertEquals(1, activity.tabManager.getTabCount());
        View toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    /** A link from another app opens in a new tab; the same link again goes back to that tab. */
    @Test
    public void viewIntentOpensLinkAndReusesItsTab() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        // Tab 0 is the start tab, so the link opens at position 1 and that page's history holds
        // only the link.
        openLink(app, PAGE_A);
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals(PAGE_A, activity.tabManager.getActiveTab().getUrl());
        assertEquals(Arrays.asList(PAGE_A), engine(activity.tabManager.getActiveTab()).getHistoryUrls());

        activity.tabManager.setActiveTab(0);
        // Opening the same URL while tab 0 is active must switch back to position 1 without adding
        // a third tab.
        openLink(app, PAGE_A);
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals(1, activity.tabManager.activePosition);
    }

    /** A notification's SHOW_TAB intent, through DispatcherActivity, makes the page's tab active. */
    @Test
    public void showTabIntentActivatesTheNotifiedTab() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        openLink(app, PAGE_A);
        // The routing id of page A's tab is read before PAGE_B opens at position 2, so the
        // SHOW_TAB intent must switch the active tab back to PAGE_A.
        int routingId = activity.tabManager.getActiveTab().puffinPage.getRoutingId();
        openLink(app, PAGE_B);
        assertEquals(2, activity.tabManager.activePosition);

        // The action is the package name followed by .SHOW_TAB and carries the routing id;
        // DispatcherActivity must pass it on and finish itself.
        Intent show = new Intent(activity.getPackageName() + ".SHOW_TAB").putExtra("routingId", routingId);
        ActivityController<DispatcherActivity> dispatcher = Robolectric.buildActivity(DispatcherActivity.class, show).setup();
        AppStart.idle();
        assertEquals(PAGE_A, activity.tabManager.getActiveTab().getUrl());
        assertTrue(dispatcher.get().isFinishing());
    }

    /** Tabs saved when the activity stops come back on the next start, the active one included. */
    @Test
    public void tabsRestoredAfterRestart() {
        ActivityController<NormalActivity> app = AppStart.launch();
        openLink(app, PAGE_A);
        openLink(app, PAGE_B);
        app.get().tabManager.setActiveTab(1);
        // The stop is followed by idle before destroy so the saved state is complete; the next
        // launch must bring back all three tabs with PAGE_A, at position 1, active.
        app.pause().stop();
        AppStart.idle();
        app.destroy();

        MultiTabActivity restarted = AppStart.launch().get();
        assertEquals(3, restarted.tabManager.getTabCount());
        assertEquals(PAGE_A, restarted.tabManager.getActiveTab().getUrl());
        assertEquals(PAGE_B, restarted.tabManager.getTab(2).getUrl());
    }

    /** Toolbar back, Alt+Left/Right and the reload button move the engine's history and reload. */
    @Test
    public void backForwardAndReload() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        openLink(app, PAGE_A);
        Tab tab = activity.tabManager.getActiveTab();
        // Loads B in the same tab, so that page's history is A then B at index 1.
        activity.tabManager.loadUrlInActiveTab(PAGE_B, false);
        AppStart.idle();
        ShadowPuffinPage engine = engine(tab);
        assertEquals(1, engine.getHistoryIndex());
        AcademyPhoneWebPageToolbar toolbar = (AcademyPhoneWebPageToolbar) activity.findViewById(R.id.toolbar);

        // The toolbar back button moves to index 0, and the Alt+Left after it must stay there
        // since A is the first entry.
        toolbar.mBackBtn.performClick();
        AppStart.idle();
        assertEquals(0, engine.getHistoryIndex());
        assertEquals(PAGE_A, tab.getUrl());
        // Alt+Left on the first entry and Alt+Right on the last stay where they are.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.META_ALT_ON));
        AppStart.idle();
        assertEquals(PAGE_A, tab.getUrl());

        // Pressed twice: the first press moves to B at index 1, the second finds no later entry
        // and stays.
        for (int press = 0; press < 2; press++) {
            activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.META_ALT_ON));
            AppStart.idle();
            assertEquals(1, engine.getHistoryIndex());
            assertEquals(PAGE_B, tab.getUrl());
        }

        // The reload button and F5 each add one e for two in all, and the history must still be A
        // then B, so reloading adds no entry.
        toolbar.mRefreshView.performClick();
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5, 0));
        AppStart.idle();
        assertEquals(2, engine.getSent("e").size());
        assertEquals(Arrays.asList(PAGE_A, PAGE_B), engine.getHistoryUrls());
    }

    /**
     * Back closes the find bar, then leaves fullscreen, then goes back in the page, then asks to
     * press again, then sends the app to the background.
     */
    @Test
    public void backKeySequence() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        openLink(app, PAGE_A);
        activity.tabManager.loadUrlInActiveTab(PAGE_B, false);
        AppStart.idle();
        Tab tab = activity.tabManager.getActiveTab();
        PuffinPage page = tab.puffinPage;

        // Find in page is opened through the event bus and fullscreen through the engine callback,
        // so both are open before the first back press.
        activity.eventBus.bus.post(new unnamed.MenuActionEvent(unnamed.MenuActionEvent.Action.FIND_IN_PAGE));
        assertTrue(activity.mainView.isFindInPageVisible());
        page.onBrowserPageDidEnterFullscreen(0, false);
        assertTrue(page.isFullscreen());

        pressBack(activity);
        assertFalse(activity.mainView.isFindInPageVisible());
        assertTrue(page.isFullscreen());

        pressBack(activity);
        assertFalse(page.isFullscreen());
        assertEquals(1, engine(tab).getHistoryIndex());

        pressBack(activity);
        assertEquals(PAGE_A, tab.getUrl());
        assertEquals(0, engine(tab).getHistoryIndex());

        // With the history at index 0 the fourth press only shows the press-again toast; the fifth
        // moves the task to the back and both tabs remain.
        pressBack(activity);
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(activity).isTaskMovedToBack());

        pressBack(activity);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(2, activity.tabManager.getTabCount());
    }

    /** Ten seconds in the background let the engine's connection go; back in front it is taken again. */
    @Test
    public void connectionLetGoInBackgroundAndTakenBackInFront() {
        // No download runs, so there is no download service to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), PuffinDownloadService.class));
        ActivityController<NormalActivity> app = AppStart.launch();
        app.pause().stop();
        // Ten seconds of main-looper time pass while stopped; connectionActive must then be false,
        // and start and resume must set it back to true.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse(BrowserClient.sInstance.connectionActive);
        app.start().resume();
        assertTrue(BrowserClient.sInstance.connectionActive);
    }

    /** Back on a tab opened by another app, with no history, closes that tab. */
    @Test
    public void backClosesTabOpenedFromLink() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        // openUrl opens tab 1 with no history; a single back press closes it and the app stays in
        // front.
        activity.tabManager.openUrl(PAGE_A);
        AppStart.idle();
        assertEquals(2, activity.tabManager.getTabCount());

        pressBack(activity);
        assertEquals(1, activity.tabManager.getTabCount());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    /** Ctrl+T opens a tab, Ctrl+Tab switches, Ctrl+W closes the active one. */
    @Test
    public void keyboardShortcutsOpenSwitchAndCloseTabs() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        openLink(app, PAGE_A);
        // Both META_CTRL_ON and the left-side flag are set, as a real left Ctrl key reports them.
        int ctrl = KeyEvent.META_CTRL_ON | KeyEvent.META_CTRL_LEFT_ON;

        // dispatchKeyEvent returns true when the key is handled; Ctrl+T adds a third tab and makes
        // position 2 active.
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_T, ctrl)));
        AppStart.idle();
        assertEquals(3, activity.tabManager.getTabCount());
        assertEquals(2, activity.tabManager.activePosition);

        // Ctrl+Tab from the last of three tabs wraps round to position 0.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB, ctrl));
        AppStart.idle();
        assertEquals(0, activity.tabManager.activePosition);

        // Alt+2 must activate position 1, the tab that holds PAGE_A.
        activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2, KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON));
        AppStart.idle();
        assertEquals(PAGE_A, activity.tabManager.getActiveTab().getUrl());

        // Ctrl+W closes the active PAGE_A tab; indexOfUrl returns -1 when no tab has the URL, and
        // another tab must still be active.
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, ctrl)));
        AppStart.idle();
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals(-1, activity.tabManager.indexOfUrl(PAGE_A));
        assertNotNull(activity.tabManager.getActiveTab());
    }

    /** The + button opens a tab, the toolbar's back button closes a tab with no history; the count follows. */
    @Test
    public void addAndCloseTabsUpdateTabCount() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        // The count label must read 1, then 2 after +, then 1 again after the close.
        AcademyPhoneWebPageToolbar toolbar = (AcademyPhoneWebPageToolbar) activity.findViewById(R.id.toolbar);
        TextView count = toolbar.findViewById(R.id.tabCountTextView);
        assertEquals("1", count.getText().toString());

        toolbar.mAddTabBtn.performClick();
        AppStart.idle();
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals(1, activity.tabManager.activePosition);
        assertEquals("2", count.getText().toString());

        // The new tab has no history, so the back button closes it and position 0 becomes active
        // again.
        toolbar.mBackBtn.performClick();
        AppStart.idle();
        assertEquals(1, activity.tabManager.getTabCount());
        assertEquals(0, activity.tabManager.activePosition);
        assertEquals("1", count.getText().toString());
    }

    /** On a tablet: the strip shows one item per tab; + adds one, a tap activates it, its close button closes it. */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void tabletStripOpensSwitchesAndClosesTabs() {
        MultiTabActivity activity = AppStart.launch().get();
        AcademyTabletWebPageToolbar toolbar = (AcademyTabletWebPageToolbar) activity.findViewById(R.id.toolbar);
        RecyclerView strip = toolbar.mToolbarRecyclerView;
        // The strip is a RecyclerView, which creates item views only on layout, so layout runs
        // after every change before its children are counted.
        AppStart.layout(activity.getWindow().getDecorView());
        assertEquals(1, strip.getChildCount());

        toolbar.mAddTabBtn.performClick();
        AppStart.idle();
        AppStart.layout(activity.getWindow().getDecorView());
        assertEquals(2, strip.getChildCount());
        assertEquals(1, activity.tabManager.activePosition);

        // After + made position 1 active, position 0 is shown by an InactiveTabHolder; tapping it
        // makes it active and its holder must no longer be that type.
        assertTrue(strip.findViewHolderForAdapterPosition(0) instanceof InactiveTabHolder);
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppStart.idle();
        AppStart.layout(activity.getWindow().getDecorView());
        assertEquals(0, activity.tabManager.activePosition);
        assertFalse(strip.findViewHolderForAdapterPosition(0) instanceof InactiveTabHolder);

        ((TabViewHolder) strip.findViewHolderForAdapterPosition(1)).mCloseBtn.performClick();
        // Closing position 1 with its holder's close button leaves one tab and one strip item.
        AppStart.idle();
        AppStart.layout(activity.getWindow().getDecorView());
        assertEquals(1, activity.tabManager.getTabCount());
        assertEquals(1, strip.getChildCount());
    }

    /** The incognito activity is secure and its tabs are never saved for the next start. */
    @Test
    public void incognitoIsSecureAndNotSaved() {
        // Launched with an explicit class and an empty Intent; the window must have FLAG_SECURE
        // and the incognito button must be shown.
        ActivityController<IncognitoActivity> app = AppStart.launch(IncognitoActivity.class, new Intent());
        IncognitoActivity activity = app.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertTrue(activity.findViewById(R.id.incognitoBtn).isShown());
        openLink(app, PAGE_A);
        assertTrue(activity.tabManager.getActiveTab().incognito);
        // Same stop, idle and destroy as tabsRestoredAfterRestart, yet a normal launch afterwards
        // must show only its start tab and no PAGE_A.
        app.pause().stop();
        AppStart.idle();
        app.destroy();

        MultiTabActivity normal = AppStart.launch().get();
        assertEquals(1, normal.tabManager.getTabCount());
        assertEquals(-1, normal.tabManager.indexOfUrl(PAGE_A));
    }

    /** A URL typed in the address bar loads in the active tab; words become a search. */
    @Test
    public void addressBarLoadsUrlOrSearch() {
        ActivityController<NormalActivity> app = AppStart.launch();
        MultiTabActivity activity = app.get();
        AcademyPhoneWebPageToolbar toolbar = (AcademyPhoneWebPageToolbar) activity.findViewById(R.id.toolbar);
        Tab tab = activity.tabManager.getActiveTab();

        // Typed without a scheme, a.example/one must load as PAGE_A in the same tab, and
        // urlEditText is null once submitted.
        submitAddress(activity, toolbar, "a.example/one");
        assertEquals(1, activity.tabManager.getTabCount());
        assertEquals(PAGE_A, tab.getUrl());
        assertEquals(PAGE_A, last(engine(tab).getHistoryUrls()));
        assertTrue(activity.mainView.urlEditText == null);

        // Words with a space become a search on search.example; getQueryParameter decodes q back
        // to red apples, and that URL must be the newest history entry.
        submitAddress(activity, toolbar, "red apples");
        Uri search = Uri.parse(tab.getUrl());
        assertEquals("search.example", search.getHost());
        assertEquals("red apples", search.getQueryParameter("q"));
        assertEquals(tab.getUrl(), last(engine(tab).getHistoryUrls()));
    }

    /**
     * Tapping the URL view creates mainView.urlEditText; Enter is sent as down then up, the pair a
     * real key produces, and idle lets the load run.
     */
    private static void submitAddress(MultiTabActivity activity, AcademyPhoneWebPageToolbar toolbar, String text) {
        toolbar.mUrlView.performClick();
        AppStart.idle();
        assertNotNull(activity.mainView.urlEditText);
        activity.mainView.urlEditText.setText(text);
        activity.mainView.urlEditText.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
        activity.mainView.urlEditText.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0));
        AppStart.idle();
    }

    /**
     * newIntent delivers an ACTION_VIEW intent to the running activity, the way a link from
     * another app arrives.
     */
    private static void openLink(ActivityController<? extends MultiTabActivity> app, String url) {
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        AppStart.idle();
    }

    /**
     * Maps a tab's page to the shadow that keeps its history and its sent calls.
     */
    private static ShadowPuffinPage engine(Tab tab) {
        return ShadowBrowserClient.pageOf(tab.puffinPage);
    }

    /**
     * Returns the final element; it throws on an empty list.
     */
    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
