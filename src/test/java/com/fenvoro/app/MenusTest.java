/*
 * Opens the main menu the way a user does and checks that each row reaches its handler and the
 * settings behind it. openMenu presses the Menu key and returns the newest SettingsDialog. row
 * then scrolls the menu's RecyclerView to an item, lays it out again and finds the row view by its
 * tag, so clicks go through the real view. The tests assert on page modes, started intents, pinned
 * shortcuts, engine settings and stored preferences, idling so that posted work finishes first.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenvoro.app.settings.AcademySlidingMenu;
import com.fenvoro.app.settings.DebugSettingsDialog;
import com.fenvoro.app.settings.SlidingMenu;
import com.fenvoro.app.view.PhoneWebPageToolbar;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.standin.ShadowBrowserClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import unnamed.AppPreferencesHolder;
import unnamed.ClientSession;
import unnamed.MenuItem;
import unnamed.SettingsDialog;
import unnamed.SettingsStore;
import unnamed.SlidingMenuAdapter;
import unnamed.StartPageBridge;
import unnamed.UrlSubmitEvent;

/** The main menu and the settings it reaches. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
    /**
     * Every test runs inside the AppStart.freshProcess rule and relies on it for the shared
     * statics it reads, such as AppPreferencesHolder.settings.
     */
    @Rule
    public final TestRule process = AppStart.freshProcess();

    /** Presses the Menu key as the user does and returns the main menu it opens. */
    static Dialog openMenu(MultiTabActivity activity) {
        // A full down and up pair is dispatched, as a hardware key sends it. Idling lets the
        // dialog show before ShadowDialog is read.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        AppStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SettingsDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The row of this item in the open menu. */
    static View row(Dialog menu, MenuItem item) {
        RecyclerView list = menu.findViewById(R.id.menuGrid);
        // Scrolls the list to the row, as the user does when it is below the fold.
        list.scrollToPosition(((SlidingMenuAdapter) list.getAdapter()).items.indexOf(item));
        // Robolectric runs no layout pass by itself, so the list is measured and laid out at its
        // current size to bind the rows now in view.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by identity, against the MenuItem set as each row's tag.
            if (list.getChildAt(i).getTag() == item) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + item + " among " + list.getChildCount());
    }

    static MultiTabActivity startOnPage(String url) {
        MultiTabActivity activity = AppStart.launch().get();
        // The URL is loaded in the active tab, and idling makes the page exist before the caller
        // reads it.
        activity.tabManager.loadUrlInActiveTab(url, true);
        AppStart.idle();
        return activity;
    }

    @Test
    public void desktopSiteToggle() {
        MultiTabActivity activity = startOnPage("http://example.com/");
        PuffinPage page = (PuffinPage) activity.tabManager.getActivePage();
        // The Academy asks for desktop sites unless the user turned it off.
        assertTrue(page.isDesktopMode());
        Dialog menu = openMenu(activity);
        row(menu, MenuItem.OPEN_DESKTOP_SITE).performClick();
        AppStart.idle();
        assertFalse(page.isDesktopMode());
        // With desktop mode off the page gets browserMode 2, and with it on it gets 1. Each click
        // also closes the menu.
        assertEquals(2, ShadowBrowserClient.pageOf(page).getSetting("browserMode"));
        assertFalse(menu.isShowing());
        // A fresh menu is opened because the click closed the previous one.
        row(openMenu(activity), MenuItem.OPEN_DESKTOP_SITE).performClick();
        assertTrue(page.isDesktopMode());
        assertEquals(1, ShadowBrowserClient.pageOf(page).getSetting("browserMode"));
    }

    @Test
    public void menuItemsReachTheirHandlers() {
        MultiTabActivity activity = startOnPage("http://example.com/a");
        row(openMenu(activity), MenuItem.SHARE).performClick();
        AppStart.idle();
        // Share goes through a chooser that wraps an intent whose text is the page URL.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://example.com/a", share.getStringExtra(Intent.EXTRA_TEXT));

        row(openMenu(activity), MenuItem.FIND_IN_PAGE).performClick();
        AppStart.idle();
        assertEquals(View.VISIBLE, activity.mainView.mFindInPageView.getVisibility());
        activity.mainView.mFindInPageView.setVisibility(View.GONE);

        // Add to home screen: the page has no manifest, so the form is filled from the tab; Done pins it.
        row(openMenu(activity), MenuItem.ADD_TO_HOME_SCREEN).performClick();
        AppStart.idle();
        AddShortcutFragment form = (AddShortcutFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AddShortcutFragment");
        assertTrue(form.mTitleText.isShown());
        // The title field shows the host, example.com, and the URL field shows the full page URL.
        assertEquals("example.com", form.mTitleText.getText().toString());
        assertEquals("http://example.com/a", form.mUrlText.getText().toString());
        // The layout pass lets the tap land on a placed button. Done pins one shortcut whose
        // intent data is the page URL, and it leaves the back stack empty.
        AppStart.layout(activity.getWindow().getDecorView());
        AppStart.tap(form.mToolbar.mRightBtn);
        List<ShortcutInfo> pinned = activity.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("example.com", pinned.get(0).getShortLabel());
        assertEquals(Uri.parse("http://example.com/a"), pinned.get(0).getIntent().getData());
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        row(openMenu(activity), MenuItem.NEW_TAB).performClick();
        AppStart.idle();
        // The new tab is added at index 1 and becomes the active tab.
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals(1, activity.tabManager.tabs.indexOf(activity.tabManager.getActiveTab()));
    }

    @Test
    public void pageActionsDisabledOnStartPage() {
        MultiTabActivity activity = AppStart.launch().get();
        Dialog menu = openMenu(activity);
        // On the start page, the rows that act on a web page are disabled, while New tab stays
        // enabled.
        assertFalse(row(menu, MenuItem.SHARE).isEnabled());
        assertFalse(row(menu, MenuItem.FIND_IN_PAGE).isEnabled());
        assertFalse(row(menu, MenuItem.REFINE_IMAGE).isEnabled());
        assertTrue(row(menu, MenuItem.NEW_TAB).isEnabled());
    }

    @Test
    public void settingsThroughStartPageEngine() {
        MultiTabActivity activity = AppStart.launch().get();
        ChestnutClient engine = ChestnutClient.instance;
        // The start page engine reads and writes settings as strings. sitePreference is 0 at
        // start, and once it is set to 1 requestDesktopMode is off, so a page opened in a new tab
        // afterwards loads in mobile mode.
        assertEquals("0", engine.getSettingNativeCallback("sitePreference"));
        // The settings page asks for mobile sites.
        engine.setSettingNativeCallback("sitePreference", "1");
        AppStart.idle();
        assertEquals("1", engine.getSettingNativeCallback("sitePreference"));
        assertFalse(AppPreferencesHolder.settings.isRequestDesktopMode());
        row(openMenu(activity), MenuItem.NEW_TAB).performClick();
        AppStart.idle();
        activity.tabManager.loadUrlInActiveTab("http://example.com/", true);
        AppStart.idle();
        assertFalse(((PuffinPage) activity.tabManager.getActivePage()).isDesktopMode());
    }

    @Test
    public void dataSavingsFromEngineUsage() {
        MultiTabActivity activity = AppStart.launch().get();
        ShadowBrowserClient engine = Shadow.extract(activity.browserClient);
        // The first argument is the downloaded byte count and the second the original one, as the
        // summary JSON below shows.
        engine.setDataUsage(300, 1000);
        Dialog menu = openMenu(activity);
        SlidingMenu slidingMenu = menu.findViewById(R.id.sliding_menu);
        // 1000 bytes of pages came through 300 bytes of data: 70 % saved.
        assertEquals(70, slidingMenu.mCircleView.progress);
        String summary = BrowserClient.sInstance.onReceiveWebMessageNativeCallback("QueryDataSavingsSummary");
        assertEquals("{\"OriginalBytes\":1000,\"DownloadBytes\":300}", summary);
    }

    @Test
    public void searchTagsOnResultPages() {
        MultiTabActivity activity = AppStart.launch().get();
        ShadowBrowserClient engine = Shadow.extract(activity.browserClient);
        engine.setQueryResult("search_engine_enabled", "1");
        // Each entry is tab-separated key=value fields. The group in match_url takes the keywords
        // from a result URL, and {keywords} in search_url marks where the other engine puts them.
        engine.setQueryResult("search_tag",
                "id=bing\tname=Bing\tsearch_url=https://www.bing.com/search?q={keywords}\tmatch_url=https://www\\.bing\\.com/search\\?q=([^&]*).*",
                "id=wiki\tname=Wiki\tsearch_url=https://en.wikipedia.org/w/index.php?search={keywords}\tmatch_url=https://en\\.wikipedia\\.org/.*search=([^&]*).*");
        // Tells the client the pivot data changed, so it reads the query results just set.
        activity.browserClient.onPivotDataChangedNativeCallback();
        // The Bing match group captures red+fox from the submitted URL. The tag view shows it as
        // red fox, and the Wiki tag puts red+fox back into its own search URL.
        ClientSession.get(activity).eventBus.post(new UrlSubmitEvent("https://www.bing.com/search?q=red+fox"));
        AppStart.idle();
        PhoneWebPageToolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.mSearchTagView.isShown());
        assertEquals("red fox", toolbar.mSearchTagView.keyword);
        // The other engine's tag, named on it, searches the same words there.
        AppStart.layout(activity.getWindow().getDecorView());
        View tag = toolbar.mSearchTagView.getChildAt(0);
        assertEquals("Wiki", ((TextView) tag.findViewById(R.id.searchTagTextView)).getText().toString());
        AppStart.tap(tag);
        assertEquals("https://en.wikipedia.org/w/index.php?search=red+fox", activity.tabManager.getActiveTab().getUrl());
        // A page that no engine's match_url fits hides the tag view.
        activity.tabManager.loadUrlInActiveTab("http://example.com/", true);
        AppStart.idle();
        assertEquals(View.GONE, toolbar.mSearchTagView.getVisibility());
    }

    @Test
    public void refineImagesFromMenu() {
        MultiTabActivity activity = startOnPage("http://example.com/");
        PuffinPage page = (PuffinPage) activity.tabManager.getActivePage();
        // The click attaches the refine view to the page's container at once, and the view is gone
        // after one simulated second.
        row(openMenu(activity), MenuItem.REFINE_IMAGE).performClick();
        assertNotNull(page.refineView);
        assertEquals(page.mContainerView, page.refineView.getParent());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(page.refineView);
    }

    @Test
    public void helpAndTvPagesOpenInTab() {
        MultiTabActivity activity = startOnPage("http://example.com/");
        // Help opens a page on the help host that carries an eq query parameter.
        row(openMenu(activity), MenuItem.HELP).performClick();
        AppStart.idle();
        Uri help = Uri.parse(activity.tabManager.getActiveTab().getUrl());
        assertEquals("www.academy-help.example", help.getHost());
        assertNotNull(help.getQueryParameter("eq"));
        // TV opens a URL ending in the promote path, and the URL must not contain null.
        row(openMenu(activity), MenuItem.TV).performClick();
        AppStart.idle();
        assertTrue(activity.tabManager.getActiveTab().getUrl().endsWith("/puffin-tv/promote/"));
        assertFalse(activity.tabManager.getActiveTab().getUrl().contains("null"));
    }

    @Test
    public void hiddenLocalCommandsAndDebugSettings() {
        MultiTabActivity activity = startOnPage("http://example.com/");
        ClientSession session = ClientSession.get(activity);
        session.eventBus.post(new UrlSubmitEvent("fenvoro://local/config?fallback=0"));
        AppStart.idle();
        assertFalse(AppPreferencesHolder.settings.prefs.getBoolean("enable_proxy_error_fallback", true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A command is not a page: the tab shows the start page.
        assertTrue(StartPageBridge.isStartPageUrl(activity.tabManager.getActiveTab().getUrl()));

        // local/setting opens DebugSettingsDialog.
        session.eventBus.post(new UrlSubmitEvent("fenvoro://local/setting"));
        AppStart.idle();
        Dialog debug = ShadowDialog.getLatestDialog();
        assertTrue(debug instanceof DebugSettingsDialog);
        RecyclerView list = ((DebugSettingsDialog) debug).mSettingsRecyclerView;
        SlidingMenuAdapter adapter = (SlidingMenuAdapter) list.getAdapter();
        // The row is read by adapter position through getChildAt, which holds only while that item
        // is among the laid-out children.
        View tunnel = list.getChildAt(adapter.items.indexOf(MenuItem.USE_HTTP_TUNNEL));
        ToggleButton sw = tunnel.findViewById(R.id.switchBtn);
        assertFalse(sw.isChecked());
        // Switching the toggle on stores enable_http_tunnel, and the engine reads the same value
        // back through getHttpTunnelSettingNativeCallback.
        sw.performClick();
        assertTrue(AppPreferencesHolder.settings.prefs.getBoolean("enable_http_tunnel", false));
        assertTrue(BrowserClient.sInstance.getHttpTunnelSettingNativeCallback());
    }

    @Test
    public void academyLayoutSwitchOnBasicPlan() {
        MultiTabActivity activity = startOnPage("http://example.com/");
        PhoneWebPageToolbar toolbar = activity.findViewById(R.id.toolbar);
        // The tab-list button starts visible.
        assertEquals(View.VISIBLE, toolbar.mGotoTabListButton.getVisibility());
        Dialog menu = openMenu(activity);
        // The plan stand-in answers the basic plan: no shortcut bar in the menu.
        assertEquals(View.GONE, ((AcademySlidingMenu) menu.findViewById(R.id.sliding_menu)).mMenuTopBar.getVisibility());
        // Basic layout hides the tab-list button in the toolbar.
        row(menu, MenuItem.BASIC_LAYOUT).performClick();
        AppStart.idle();
        assertEquals(View.GONE, toolbar.mGotoTabListButton.getVisibility());
        Dialog again = openMenu(activity);
        // Advanced layout brings the button back and saves the choice as the ordinal of
        // LayoutMode.ADVANCED.
        row(again, MenuItem.ADVANCED_LAYOUT).performClick();
        AppStart.idle();
        assertEquals(View.VISIBLE, toolbar.mGotoTabListButton.getVisibility());
        assertEquals(SettingsStore.LayoutMode.ADVANCED.ordinal(), AppPreferencesHolder.settings.getAcademyLayout());
    }
}

