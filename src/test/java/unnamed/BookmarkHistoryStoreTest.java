package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J38/J39/J41: bookmarks and history are stored, read back and deleted in SQLite. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkHistoryStoreTest {

    private static int count(Cursor cursor) {
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void bookmarkIsSavedInItsFolderAndDeleted() {
        BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        db.saveFolder("News", 0, -1);
        int folder = db.findFolderId("News", 0, true);
        db.saveBookmark("http://example.com/", "Example", "", folder, -1, false, false);
        Cursor children = db.getChildrenSorted(1, folder);
        children.moveToFirst();
        assertEquals("Example", children.getString(5));
        long id = children.getInt(0);
        children.close();
        db.deleteBookmarks(new long[]{id});
        assertEquals(0, count(db.getChildrenSorted(1, folder)));
    }

    @Test
    public void historyIsClearedFromAStartTime() {
        HistoryDatabase history = new HistoryDatabase(RuntimeEnvironment.getApplication(), true);
        HistoryDatabaseHolder.dbHelper = history;
        history.add(new HistoryDatabase.HistoryEntry("http://old.example/", "Old", 1_000_000_000_000L));
        history.add(new HistoryDatabase.HistoryEntry("http://new.example/", "New", 1_700_000_000_000L));
        assertEquals(2, count(HistoryDatabaseHolder.queryHistories(0, 0)));
        history.deleteSince(1_600_000_000_000L);
        Cursor left = HistoryDatabaseHolder.queryHistories(0, 0);
        left.moveToFirst();
        assertEquals("http://old.example/", left.getString(1));
        assertEquals(1_000_000_000_000L, left.getLong(3));
        assertEquals(1, left.getCount());
        left.close();
    }
}
