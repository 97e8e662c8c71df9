/*
 * Tests bookmarks, browsing history, most visited sites, themes and clearing browsing data. Most
 * tests launch the app through AppStart and then call the engine callbacks on
 * ChestnutClient.instance directly; the first test goes through the bookmark editor fragment
 * instead. Results are checked by turning node, visit and site arrays into space-joined strings
 * with the titles, urls and sites helpers. AppStart.idle follows each action that posts work to
 * the main thread, and ShadowSystemClock moves time forward where visit order or time ranges
 * matter.
 */
package com.fenvoro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.chestnut.model.BookmarkNode;
import com.fenvoro.chestnut.model.BrowsingHistory;
import com.fenvoro.chestnut.model.MostVisitedSite;
import com.fenvoro.chestnut.model.Theme;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.puffinAcademy.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import unnamed.AddBookmarkEvent;
import unnamed.ClientSession;
import unnamed.ImageStore;

/** Bookmarks, history, start page data and clearing browsing data. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {
    /**
     * The rule clears the app's singletons and runs AsyncTasks and rx io work on the test thread,
     * so each launch builds its own stores instead of reusing an earlier test's.
     */
    @Rule
    public final TestRule process = AppStart.freshProcess();

    /**
     * Closes the cursor after counting, so a query result can be passed inline without leaving it
     * open.
     */
    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    /** The menu's Add bookmark opens the editor; Done saves title and URL in the root folder. */
    @Test
    public void addBookmarkSavesEditedTitleAndUrl() {
        MultiTabActivity activity = AppStart.launch().get();
        // Opens the editor by posting AddBookmarkEvent on the session's event bus; idling runs the
        // fragment transaction that adds it under the tag looked up next.
        ClientSession.get(activity).eventBus.post(new AddBookmarkEvent());
        AppStart.idle();
        EditBookmarkFragment editor = (EditBookmarkFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("EditBookmarkFragment");
        ((EditText) editor.getView().findViewById(R.id.titleText)).setText("Example");
        ((EditText) editor.getView().findViewById(R.id.urlText)).setText("http://example.com/");
        // Done is the editor toolbar's right button, and the assertion checks that it shows a
        // label.
        TextView done = editor.mToolbar.findViewById(R.id.rightBtn);
        assertFalse(done.getText().toString().isEmpty());
        done.performClick();
        AppStart.idle();
        // The second argument is the parent folder, 0 being the root as in the engine calls below;
        // column 5 is compared with the title and column 1 with the URL.
        Cursor root = ImageStore.bookmarkDatabase.getChildrenSorted(1, 0);
        boolean found = false;
        while (root.moveToNext()) {
            // Every row is scanned and the results are ORed, so other bookmarks in the root do not
            // fail the test.
            found |= "Example".equals(root.getString(5)) && "http://example.com/".equals(root.getString(1));
        }
        root.close();
        assertTrue(found);
        // Saving also closes the editor, so the lookup by its tag finds nothing.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("EditBookmarkFragment"));
    }

    /**
     * Folders get a trailing slash and trim drops the last space, so folder Daily and bookmark Bee
     * give "Daily/ Bee" and an empty array gives "".
     */
    private static String titles(BookmarkNode[] nodes) {
        StringBuilder out = new StringBuilder();
        for (BookmarkNode node : nodes) {
            out.append(node.title).append(node.isFolder ? "/" : "").append(' ');
        }
        return out.toString().trim();
    }

    /** The start page adds, renames, moves, sorts and deletes bookmarks and folders. */
    @Test
    public void startPageManagesBookmarksAndFolders() {
        AppStart.launch();
        ChestnutClient engine = ChestnutClient.instance;
        // Parent 0 is the root, and each add returns the new node's id, which the later edit,
        // move, sort and remove calls use.
        int news = engine.addBookmarkFolderNativeCallback(0, "News");
        int a = engine.addBookmarkNativeCallback(0, "A", "http://a.example/");
        int b = engine.addBookmarkNativeCallback(0, "B", "http://b.example/");
        engine.editBookmarkFolderNativeCallback(news, "Daily");
        engine.editBookmarkNativeCallback(b, "Bee", "http://bee.example/");
        // After the rename, news still holds the id of the folder now titled Daily, and moving A
        // into it leaves the root with Daily and Bee.
        engine.moveBookmarksNativeCallback(news, new int[]{a});
        assertEquals("Daily/ Bee", titles(engine.getBookmarksNativeCallback(0)));
        assertEquals("A", titles(engine.getBookmarksNativeCallback(news)));
        // A folder moved into itself stays where it was.
        engine.moveBookmarksNativeCallback(news, new int[]{news});
        assertEquals("Daily/ Bee", titles(engine.getBookmarksNativeCallback(0)));
        // The id array gives the new order of the root's children: b before news lists "Bee
        // Daily/".
        engine.sortBookmarksNativeCallback(0, new int[]{b, news});
        assertEquals("Bee Daily/", titles(engine.getBookmarksNativeCallback(0)));
        // Removing the folder also takes A out of the store: the folder has no child rows left.
        engine.removeBookmarksNativeCallback(new int[]{news});
        assertEquals("Bee", titles(engine.getBookmarksNativeCallback(0)));
        assertEquals(0, count(ImageStore.bookmarkDatabase.getChildrenSorted(1, news)));
    }

    /** Pushed bookmarks are added; importing the exported file restores deleted bookmarks and folders. */
    @Test
    public void pushedBookmarksAreAddedAndExportImportRestoresThem() {
        AppStart.launch();
        // The pushed data is a JSON array of title and url objects, and true means it was
        // accepted; a JSON object is refused.
        assertTrue(BrowserClient.sInstance.onBookmarkImportNativeCallback(
                "[{\"title\":\"Pushed\",\"url\":\"http://pushed.example/\"}]"));
        ChestnutClient engine = ChestnutClient.instance;
        int folder = engine.addBookmarkFolderNativeCallback(0, "Work");
        engine.addBookmarkNativeCallback(folder, "Mail", "http://mail.example/");
        // Idling runs whatever the export posts to the main thread; the rule has already made
        // background work run inline.
        engine.exportBookmarksNativeCallback();
        AppStart.idle();
        BookmarkNode[] exported = engine.getBookmarksNativeCallback(0);
        assertEquals("Pushed Work/", titles(exported));
        // exported[0] is Pushed, as the assertion above shows, so this removal empties the root.
        engine.removeBookmarksNativeCallback(new int[]{exported[0].id, folder});
        assertEquals("", titles(engine.getBookmarksNativeCallback(0)));
        engine.importBookmarksNativeCallback();
        AppStart.idle();
        BookmarkNode[] root = engine.getBookmarksNativeCallback(0);
        // The file lists folders first, and import keeps the file's order.
        assertEquals("Work/ Pushed", titles(root));
        // The folder's id is read from the new listing instead of reusing the folder variable.
        assertEquals("Mail", titles(engine.getBookmarksNativeCallback(root[0].id)));
    }

    private static String urls(BrowsingHistory[] visits) {
        StringBuilder out = new StringBuilder();
        for (BrowsingHistory visit : visits) {
            out.append(visit.url).append(' ');
        }
        return out.toString().trim();
    }

    /** Visits are recorded with their title, listed newest first, deleted, cleared from a time. */
    @Test
    public void visitsAreRecordedListedDeletedAndClearedByRange() {
        MultiTabActivity activity = AppStart.launch().get();
        ChestnutClient engine = ChestnutClient.instance;
        // Clearing from time 0 removes every visit, so pages loaded during launch do not show up
        // in the lists below.
        engine.clearBrowsingHistoriesNativeCallback(0);
        activity.tabManager.getActiveTab().loadUrl("http://one.example/");
        AppStart.idle();
        // The hour puts one.example well before the other two visits, so the clear from two's time
        // at the end keeps it.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        activity.tabManager.getActiveTab().loadUrl("http://two.example/");
        AppStart.idle();
        activity.tabManager.getActiveTab().loadUrl("http://three.example/");
        AppStart.idle();
        // Start time 0 begins with the newest visit, and 10 caps the page size.
        BrowsingHistory[] visits = engine.getBrowsingHistoriesNativeCallback(0, 10);
        assertEquals("http://three.example/ http://two.example/ http://one.example/", urls(visits));
        // The recorded title of one.example is its host name.
        assertEquals("one.example", visits[2].title);
        engine.removeBrowsingHistoryNativeCallback(visits[0].id);
        assertEquals("http://two.example/ http://one.example/", urls(engine.getBrowsingHistoriesNativeCallback(0, 10)));
        // Clearing from two's time removes that visit too, so entries at or after the given time
        // go and one.example, an hour earlier, stays.
        engine.clearBrowsingHistoriesNativeCallback(visits[1].time);
        assertEquals("http://one.example/", urls(engine.getBrowsingHistoriesNativeCallback(0, 10)));
    }

    /** An incognito tab's visits are not recorded. */
    @Test
    public void incognitoVisitsAreNotRecorded() {
        MultiTabActivity activity = AppStart.launch(IncognitoActivity.class, new Intent()).get();
        ChestnutClient.instance.clearBrowsingHistoriesNativeCallback(0);
        activity.tabManager.getActiveTab().loadUrl("http://secret.example/");
        AppStart.idle();
        assertEquals("", urls(ChestnutClient.instance.getBrowsingHistoriesNativeCallback(0, 10)));
    }

    private static String sites(MostVisitedSite[] sites) {
        StringBuilder out = new StringBuilder();
        for (MostVisitedSite site : sites) {
            out.append(site.url).append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Idles after each load, so every load counts as a separate visit.
     */
    private static void visit(MultiTabActivity activity, String url, int times) {
        for (int i = 0; i < times; i++) {
            activity.tabManager.getActiveTab().loadUrl(url);
            AppStart.idle();
        }
    }

    /** The start page reads most visited sites and themes from the app's stores. */
    @Test
    public void startPageReadsMostVisitedAndThemes() {
        MultiTabActivity activity = AppStart.launch().get();
        ChestnutClient engine = ChestnutClient.instance;
        visit(activity, "http://b.example/", 6);
        visit(activity, "http://a.example/", 7);
        // a has 7 visits and b has 6, so a comes first; 10 is the most sites returned.
        assertEquals("http://a.example/ http://b.example/", sites(engine.getMostVisitedSitesNativeCallback(10)));
        // After idling, dark is the applied built-in theme and light drops back to Default.
        engine.downloadThemeNativeCallback("dark");
        AppStart.idle();
        Theme[] themes = engine.getBuiltinThemesNativeCallback();
        assertEquals("light dark", themes[0].id + " " + themes[1].id);
        assertEquals(Theme.State.Default, themes[0].state);
        assertEquals(Theme.State.Applied, themes[1].state);
    }

    /** A site removed from most visited stays out until the blacklist is cleared. */
    @Test
    public void removedMostVisitedSiteReturnsWhenBlacklistIsCleared() {
        MultiTabActivity activity = AppStart.launch().get();
        ChestnutClient engine = ChestnutClient.instance;
        visit(activity, "http://a.example/", 6);
        visit(activity, "http://b.example/", 6);
        // The blacklist hides a without removing its visits, which is why a returns once the
        // blacklist is cleared.
        engine.addToMostVisitedSitesBlacklistNativeCallback("http://a.example/");
        assertEquals("http://b.example/", sites(engine.getMostVisitedSitesNativeCallback(10)));
        engine.clearMostVisitedSitesBlacklistNativeCallback();
        assertEquals("http://b.example/ http://a.example/", sites(engine.getMostVisitedSitesNativeCallback(10)));
    }

    /** Clearing history removes visits and most visited sites but keeps bookmarks. */
    @Test
    public void clearingHistoryKeepsBookmarks() {
        MultiTabActivity activity = AppStart.launch().get();
        ChestnutClient engine = ChestnutClient.instance;
        engine.addBookmarkNativeCallback(0, "Kept", "http://kept.example/");
        visit(activity, "http://a.example/", 6);
        // With 8 the single most visited site is still listed; with 1 the history and the most
        // visited list are emptied, while bookmarks stay.
        engine.clearBrowserDataNativeCallback(8);
        assertEquals(1, engine.getMostVisitedSitesNativeCallback(10).length);
        engine.clearBrowserDataNativeCallback(1);
        AppStart.idle();
        assertEquals("", urls(engine.getBrowsingHistoriesNativeCallback(0, 10)));
        assertEquals(0, engine.getMostVisitedSitesNativeCallback(10).length);
        assertEquals("Kept", titles(engine.getBookmarksNativeCallback(0)));
    }

    /** The start page pages through history; the entry at a page boundary is listed once. */
    @Test
    public void historyPagesDoNotRepeatTheBoundaryEntry() {
        MultiTabActivity activity = AppStart.launch().get();
        ChestnutClient engine = ChestnutClient.instance;
        engine.clearBrowsingHistoriesNativeCallback(0);
        for (String url : new String[]{"http://one.example/", "http://two.example/", "http://three.example/"}) {
            visit(activity, url, 1);
            // A minute between loads gives each visit its own time, so the page boundary is a
            // single entry.
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        BrowsingHistory[] first = engine.getBrowsingHistoriesNativeCallback(0, 2);
        assertEquals("http://three.example/ http://two.example/", urls(first));
        // Starting the second page at the first page's last time, two.example's, returns only the
        // older one.example.
        assertEquals("http://one.example/", urls(engine.getBrowsingHistoriesNativeCallback(first[1].time, 2)));
    }

    /** Pushed data that is not a bookmark list, or an import with no exported file, adds nothing. */
    @Test
    public void badPushedBookmarksAndMissingImportFileAddNothing() {
        AppStart.launch();
        // A JSON object instead of an array is refused, and an import with no exported file in
        // this process leaves the root empty.
        assertFalse(BrowserClient.sInstance.onBookmarkImportNativeCallback("{\"title\":\"x\"}"));
        ChestnutClient.instance.importBookmarksNativeCallback();
        AppStart.idle();
        assertEquals("", titles(ChestnutClient.instance.getBookmarksNativeCallback(0)));
    }
}
