package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.fenvoro.chestnut.model.MostVisitedSite;

/**
 * Holds the app's bookmark database and the screenshot cache the start page reads, and the
 * bookmark operations that return what the start page needs.
 */
public class ImageStore {
    public static BookmarkDatabase bookmarkDatabase;
    public static CacheBitmapStore screenshotCache;

    /** Opens the stores once per process. */
    public static void init(Context context) {
        // Later calls keep the existing instances and ignore their context.
        if (bookmarkDatabase == null) {
            // The application context keeps the process-wide database from holding an activity.
            bookmarkDatabase = new BookmarkDatabase(context.getApplicationContext());
        }
        if (screenshotCache == null) {
            screenshotCache = new CacheBitmapStore("screenshots");
        }
    }

    /**
     * Saves a bookmark (BookmarkDatabase.saveBookmark: myId -1 adds one, another id edits it) and
     * returns its _id, or -1 when no bookmark row holds the url afterwards.
     */
    public static int saveBookmark(String url, String title, String favIconUrl, int parentId, int myId, boolean speedDial, boolean setFirst) {
        BookmarkDatabase database = bookmarkDatabase;
        if (database == null) {
            return -1;
        }
        database.saveBookmark(url, title, favIconUrl, parentId, myId, speedDial, setFirst);
        // An edit returns myId as given, without reading the row back.
        if (myId != -1) {
            return myId;
        }
        int id = -1;
        // Takes the first non-history row of url under parentId, where column 4 is read as the
        // type and 9 as the parent. With two such rows, whichever the cursor yields first wins.
        Cursor cursor = BookmarkDatabase.queryUrlOf(database, url);
        while (cursor.moveToNext()) {
            if (!BookmarkDatabase.isHistoryType(cursor.getInt(4)) && cursor.getInt(9) == parentId) {
                id = cursor.getInt(0);
                break;
            }
        }
        cursor.close();
        return id;
    }

    /** The most visited sites, most visits first (BookmarkDatabase.getMostVisited). */
    public static MostVisitedSite[] getMostVisited(int count) {
        // Before init, callers get an empty array.
        if (bookmarkDatabase == null) {
            return new MostVisitedSite[0];
        }
        Cursor cursor = bookmarkDatabase.getMostVisited(count);
        // Sized from the row count, so each row fills exactly one slot.
        MostVisitedSite[] sites = new MostVisitedSite[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            // topSiteColumns: 0 _id, 1 url, 2 visits, 3 date, 4 title, 5 blacklist.
            sites[i] = new MostVisitedSite(cursor.getInt(0), cursor.getString(1), cursor.getString(4), cursor.getInt(2));
        }
        cursor.close();
        return sites;
    }
}
