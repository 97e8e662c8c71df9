/*
 * Stores bookmarks, folders, push bookmarks and visited-page records as rows of one SQLite table
 * named bookmarks. Rows are told apart by the integer bookmark column (BookmarkType values) and
 * the is_folder flag. Folders form a tree through parent_id, with 0 as the root. After folders are
 * inserted, deleted or moved, resetFolderIds renumbers folder_id and folder_level depth first, so
 * getFolders can list the tree in order. Query methods return open Cursors that the caller must
 * close; helpers that read a single value close their own. XML export and import walk the same
 * tree recursively, and onUpgrade rebuilds the table, reorders push bookmarks and merges entries
 * kept in SharedPreferences.
 */
package unnamed;

import rx.Completable;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Xml;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BookmarkDatabase extends SQLiteOpenHelper {
    public static final String LOGTAG = BookmarkDatabase.class.getCanonicalName();
    /**
     * SQL fragment matching rows a user keeps as bookmarks; with the enum values it reads
     * "(bookmark = 1 OR bookmark = 2)". The parentheses keep the OR grouped when callers append "
     * AND ..." conditions.
     */
    public static final String userBookmarkSelection = "(" + "bookmark" + " = " + BookmarkType.AddedByUser.value + " OR " + "bookmark" + " = " + BookmarkType.PushBookmark.value + ")";

    /**
     * Fragment matching visited-page rows, "(bookmark = 3 OR bookmark = 0)"; these are the same
     * two kinds that isHistoryType accepts.
     */
    public static final String historySelection = "("
            + "bookmark" + " = " + BookmarkType.OriginalVisited.value
            + " OR " + "bookmark" + " = " + BookmarkType.Visited.value
            + ")";

    /**
     * Row kinds stored in the bookmark column. The numbers are persisted and queries sort on them,
     * so bookmark DESC puts OriginalVisited (3) first, then PushBookmark (2), AddedByUser (1) and
     * Visited (0). Changing a value changes both stored meaning and sort order.
     */
    enum BookmarkType {
        Visited(0),
        AddedByUser(1),
        PushBookmark(2),
        OriginalVisited(3);

        public final int value;

        BookmarkType(int value) {
            this.value = value;
        }
    }

    /**
     * Next folder_id to hand out during renumbering. resetFolderIds sets it to 0, and
     * assignFolderIdsRecursive increments it once per folder, so it is state shared across the
     * whole recursion.
     */
    public int folderIdCounter;

    /**
     * Projection whose order the code reads by index: 0 _id, 1 url, 2 visits, 3 date, 4 bookmark,
     * 5 title, 6 is_folder, 7 folder_id, 8 folder_level, 9 parent_id, 10 created. Reordering it
     * breaks every positional getInt or getString. It also lists the columns copied in the version
     * 3 rebuild in onUpgrade, so favicon, favicon_url, blacklist and sort_index are not carried
     * over there.
     */
    public static final String[] bookmarkColumns = {
            "_id",
            "url",
            "visits",
            "date",
            "bookmark",
            "title",
            "is_folder",
            "folder_id",
            "folder_level",
            "parent_id",
            "created"};


    /**
     * Projection for top-site queries: 0 _id, 1 url, 2 visits, 3 date, 4 title, 5 blacklist.
     * getUrlTitle reads index 1 from it, which is url.
     */
    public static final String[] topSiteColumns = {
            "_id", "url", "visits",
            "date", "title", "blacklist"};

    /**
     * Opens bookmarks.db at schema version 5, so SQLiteOpenHelper calls onCreate or onUpgrade on
     * first access. The constructor also starts a TrimHistoryTask with this helper each time an
     * instance is made.
     */
    public BookmarkDatabase(Context context) {
        super(context, "bookmarks.db", null, 5);
        new TrimHistoryTask(this).execute(new Void[0]);
    }

    /**
     * True only for the two history kinds, Visited (0) and OriginalVisited (3). saveBookmark uses
     * it to decide whether an existing row for a url can be turned into a bookmark in place.
     */
    public static boolean isHistoryType(int type){
        return type == BookmarkType.Visited.value || type == BookmarkType.OriginalVisited.value;
    }

    /**
     * Returns the title (index 5) of the row with this _id, or "" when no row matches; the cursor
     * is closed here.
     */
    public String getTitle(int id) {
        SQLiteDatabase mDatabase = super.getReadableDatabase();
        Cursor query = mDatabase.query("bookmarks", bookmarkColumns, "_id = " + id, null, null, null, null);
        String name = "";
        if (query.moveToFirst()) {
            name = query.getString(5);
        }
        query.close();
        return name;
    }

    /**
     * Ordered by sort_index, so rows saved with setFirst (sort_index -1) come before the default 0
     * and before rows numbered by setSortOrder. count becomes the LIMIT clause, and the caller
     * closes the returned cursor.
     */
    public Cursor getTopBookmarks(int count) {
        SQLiteDatabase db = super.getReadableDatabase();
        SQLiteDatabase readableDatabase = db;
        String str = "bookmarks";
        String[] columns = bookmarkColumns;
        StringBuilder builder = new StringBuilder(userBookmarkSelection);
        builder.append(" AND " + "blacklist = 0");
        builder.append(" AND " + "is_folder = 0");
        String selection = builder.toString();
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = "sort_index";
        String limit = String.valueOf(count);
        return readableDatabase.query(str, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Only Visited rows with more than five visits and a set date qualify: a page with 6 visits is
     * returned, one with 5 is not. Ties on visits fall back to the newer date first.
     */
    public Cursor getMostVisited(int count) {
        SQLiteDatabase db = super.getReadableDatabase();
        SQLiteDatabase readableDatabase = db;
        String str = "bookmarks";
        String[] columns = topSiteColumns;
        SelectionBuilder builder = new SelectionBuilder();
        builder.add("bookmark = " + BookmarkType.Visited.value);
        builder.add("visits > 5");
        builder.add("date > 0");
        builder.add("is_folder = 0");
        builder.add("blacklist = 0");
        String selection = builder.toString();
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = "visits DESC, date DESC";
        String limit = "" + count;
        return readableDatabase.query(str, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Turns every blacklisted row back on. An IllegalStateException from the database is
     * swallowed, and the call then changes nothing.
     */
    public void clearBlacklist() {
        SQLiteDatabase mDatabase = super.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("blacklist", Integer.valueOf(0));
            mDatabase.update("bookmarks", values, "blacklist = 1", null);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Parent folder _id from index 9, or 0 (the root) when the id is not found, so a missing row
     * looks the same as a top-level one.
     */
    public int getParentId(int id) {
        Cursor query = super.getReadableDatabase().query("bookmarks", bookmarkColumns, "_id = " + id, null, null, null, null);
        int parentId = 0;
        if (query.moveToFirst()) {
            parentId = query.getInt(9);
        }
        query.close();
        return parentId;
    }

    /**
     * Deletes both history kinds, including OriginalVisited rows. Bookmarked rows stay, even when
     * they carry visit counts.
     */
    public void clearHistory() {
        SQLiteDatabase mDatabase = super.getWritableDatabase();
        try {
            mDatabase.delete("bookmarks",
                    "( " + "bookmark" + " = " + BookmarkType.Visited.value
                            + " OR " + "bookmark" + " = " + BookmarkType.OriginalVisited.value
                            + " )", null);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Wraps the whole tree in a root folder element titled Bookmarks and fills it from parent 0
     * through writeBookmarks. Any serializer exception returns null instead of partial XML.
     */
    public String exportBookmarks() {
        XmlSerializer s = Xml.newSerializer();
        StringWriter stringWriter = new StringWriter();
        try {
            s.setOutput(stringWriter);
            s.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            s.startDocument("utf-8", false);
            s.startTag(null, "folder");
            s.attribute(null, "title", "Bookmarks");
            writeBookmarks(s, 0);
            s.endTag(null, "folder");
            s.endDocument();
        } catch (Exception e) {
            return null;
        }
        return stringWriter.toString();
    }

    /**
     * Sorting by folder_id yields the depth-first order set by resetFolderIds, so each folder
     * follows its parent, and folder_level gives its depth.
     */
    public Cursor getFolders() {
        SQLiteDatabase db = super.getReadableDatabase();
        SQLiteDatabase readableDatabase = db;
        String str = "bookmarks";
        String[] columns = bookmarkColumns;
        String selection = "is_folder = 1";
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = "folder_id ASC";
        return readableDatabase.query(str, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Renumbers every folder from the root: top-level folders get level 1, and the ids start at 0.
     */
    public final void resetFolderIds() {
        folderIdCounter = 0;
        assignFolderIdsRecursive(0, 1);
    }

    /**
     * Reads all PushBookmark rows first, then deletes them one at a time by _id.
     */
    public void removePushBookmarks() {
        SQLiteDatabase mDatabase = super.getWritableDatabase();
        Cursor cursor = mDatabase.query("bookmarks", bookmarkColumns, "bookmark = " + BookmarkType.PushBookmark.value, null, null, null, null);
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                mDatabase.delete("bookmarks", "_id = " + cursor.getInt(0), null);
            }
            cursor.close();
        }
    }

    /**
     * The search text is bound as a parameter, so quotes in it do not alter the SQL, but % and _
     * inside it still act as LIKE wildcards; "abc" becomes the pattern %abc%. Only non-folder user
     * and push bookmarks are searched, newest date first, at most count rows.
     */
    public Cursor searchBookmarks(String searchString, int count) {
        SQLiteDatabase db = super.getReadableDatabase();
        SQLiteDatabase readableDatabase = db;
        StringBuilder builder = new StringBuilder("url LIKE ?");
        builder.append(" AND " + userBookmarkSelection);
        builder.append(" AND " + "is_folder = 0");
        String selection = builder.toString();
        String[] selectionArgs = new String[]{"%" + searchString + "%"};
        String orderBy = "date DESC";
        String limit = String.valueOf(count);
        return readableDatabase.query("bookmarks", bookmarkColumns, selection, selectionArgs, null, null, orderBy, limit);
    }

    /**
     * Same matching as searchBookmarks, but over the two history kinds.
     */
    public Cursor searchHistory(String searchString, int count) {
        SQLiteDatabase db = super.getReadableDatabase();
        SQLiteDatabase readableDatabase = db;
        StringBuilder builder = new StringBuilder("url LIKE ?");
        builder.append(" AND " + historySelection);
        builder.append(" AND " + "is_folder = 0");
        String selection = builder.toString();
        String[] selectionArgs = new String[]{"%" + searchString + "%"};
        String orderBy = "date DESC";
        String limit = String.valueOf(count);
        return readableDatabase.query("bookmarks", bookmarkColumns, selection, selectionArgs, null, null, orderBy, limit);
    }

    /**
     * Lists the user and push bookmarks whose parent_id is parentId. sortType 0 sorts by visits
     * then date, 1 by title, 2 by creation time and 3 by the manual sort_index; any other value
     * keeps the default. In orders 0 to 2, bookmark DESC puts push bookmarks (2) ahead of user
     * ones (1), and is_folder DESC lists folders before entries.
     */
    public Cursor getChildrenSorted(int sortType, int parentId) {
        SQLiteDatabase db = super.getReadableDatabase();
        SQLiteDatabase readableDatabase = db;
        String str = "bookmarks";
        String[] columns = bookmarkColumns;
        StringBuilder builder = new StringBuilder(userBookmarkSelection);

        builder.append(" AND " + "parent_id = " + parentId);
        String selection = builder.toString();
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = "bookmark DESC, created ASC, _id DESC";
        switch (sortType) {
            case 0:
                orderBy = "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC";
                break;
            case 1:
                orderBy = "bookmark DESC, is_folder DESC, title ASC";
                break;
            case 2:
                orderBy = "bookmark DESC, is_folder DESC, created ASC, _id DESC";
                break;
            case 3:
                orderBy = "sort_index";
                break;
        }
        return readableDatabase.query(str, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * Depth-first preorder: each folder takes the next counter value before its children are
     * visited. Example with folders A (_id 5) and B (_id 7) at the root and C inside A: A gets 0
     * at level 1, C gets 1 at level 2, then B gets 2 at level 1. Children are taken in _id order,
     * and each level opens its own cursor while the parent's cursor stays open.
     */
    public final void assignFolderIdsRecursive(int parentId, int folder_level) {
        SQLiteDatabase db = super.getWritableDatabase();
        Cursor c = db.query("bookmarks", bookmarkColumns, "is_folder = 1 AND parent_id = " + parentId, null, null, null, "_id ASC");
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            int id = c.getInt(0);
            String whereClause = "_id = " + id;
            ContentValues values = new ContentValues();
            values.put("folder_id", Integer.valueOf(folderIdCounter++));
            values.put("folder_level", Integer.valueOf(folder_level));
            db.update("bookmarks", values, whereClause, null);
            assignFolderIdsRecursive(id, folder_level + 1);
        }
        c.close();
    }

    /**
     * Pass-through to the base helper. Most methods here call super directly, while
     * trimVisitedRows goes through this override.
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    /**
     * Creates the table from getCreateTableSql on a fresh database.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String content = getCreateTableSql();
        db.execSQL(content);
    }

    /**
     * Full current schema, shared by onCreate and onUpgrade. favicon, favicon_url, blacklist and
     * sort_index have defaults, so inserts that omit them get NULL, "", 0 and 0.
     */
    public final String getCreateTableSql() {
        return "CREATE TABLE bookmarks ("
               + "_id INTEGER PRIMARY KEY,"
               + "title TEXT,"
               + "url TEXT,"
               + "visits INTEGER,"
               + "date LONG,"
               + "created LONG,"
               + "bookmark INTEGER,"
               + "is_folder INTEGER,"
               + "folder_id INTEGER,"
               + "folder_level INTEGER,"
               + "parent_id INTEGER,"
               + "favicon BLOB DEFAULT NULL,"
               + "favicon_url TEXT DEFAULT \"\","
               + "blacklist INTEGER DEFAULT 0,"
               + "sort_index INTEGER DEFAULT 0"
               + ");";
    }

    /**
     * Upgrades step by step, tracking the version reached in newOldVersion. From 1, the table is
     * dropped and recreated empty, and the version is then treated as 2. Versions below 3 rename
     * the table, create it with the full schema, copy the bookmarkColumns values across and drop
     * the old table. That schema already has sort_index and favicon_url, so the version jumps to 5
     * and both ALTER steps are skipped. A database at 3 gets both columns added; one at 4 gets
     * only favicon_url.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int newOldVersion = oldVersion;
        if (newOldVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS bookmarks");
            String content = getCreateTableSql();
            String str4 = "BookmarksDatabaseHelper onCreate: " + content;
            db.execSQL(content);
            newOldVersion = 2;
        }
        if (newOldVersion < 3) {
            // The old table is renamed before the new one is created because both use the name
            // bookmarks.
            db.execSQL("ALTER TABLE bookmarks RENAME TO " + "bookmarks_old" + ";");
            String bookmarks = TextUtils.join(",", bookmarkColumns);
            String createTable = getCreateTableSql();
            String rebuildTable = "INSERT INTO bookmarks(" + bookmarks + ")  SELECT " + bookmarks + " FROM " + "bookmarks_old" + " ;";
            db.execSQL(createTable);
            db.execSQL(rebuildTable);

            String dropTable = "DROP TABLE IF EXISTS " + "bookmarks_old" + " ; ";
            db.execSQL(dropTable);

            // Starts the speed dial migration as a Completable on the IO scheduler with this same
            // db handle; onUpgrade returns without waiting for it.
            Completable.fromCallable(new SpeedDialMigrationTask(this, db)).subscribeOn(MainScheduler.getIoScheduler()).subscribe();
            newOldVersion = 5;
        }
        if (newOldVersion == 3) {
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN sort_index INTEGER DEFAULT 0");
            newOldVersion = 4;
        }
        if (newOldVersion == 4) {
            db.execSQL("ALTER TABLE bookmarks ADD COLUMN favicon_url TEXT DEFAULT \"\"");
        }
    }

    /**
     * Gives each id its position in the array as sort_index: ids {9, 4, 12} get 0, 1 and 2. The
     * parent_id condition leaves an id that is not a child of parentId unchanged.
     */
    public void setSortOrder(int parentId, int[] ids) {
        SQLiteDatabase db = super.getWritableDatabase();
        for (int i = 0; i < ids.length; i++) {
            StringBuilder builder = new StringBuilder("_id = " + ids[i]);
            builder.append(" AND " + "parent_id = " + parentId);
            String where = builder.toString();

            ContentValues values = new ContentValues();
            values.put("sort_index", Integer.valueOf(i));
            db.update("bookmarks", values, where, null);
        }
    }

    /**
     * Encodes as PNG; the quality argument 0 has no effect for the lossless PNG format.
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
        return os.toByteArray();
    }

    public void blacklistUrl(String url) {
        SQLiteDatabase mDatabase = super.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("blacklist", Integer.valueOf(1));
            mDatabase.update("bookmarks",
                    values, "url = ?", new String[]{url});
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Keeps the Visited kind in check. Rows are read oldest date first, and only when there are
     * 250 or more are the five oldest deleted; with 260 rows, one call leaves 255, so each call
     * removes at most five. Any Exception is swallowed after the cursor is closed, while other
     * Throwables are rethrown after closing it.
     */
    public static void trimVisitedRows(BookmarkDatabase database) {
        Cursor cursor;
        SQLiteDatabase db = database.getWritableDatabase();
        cursor = null;
        try {
            cursor = db.query("bookmarks", idDateColumns, "bookmark = " + BookmarkType.Visited.value, null, null, null, "date");
            if (cursor != null && cursor.moveToFirst()) {
                // Drop the oldest visited rows once the limit is reached
                int limit = 250;
                int remove = 5;
                if (cursor.getCount() >= limit) {
                    for (int i = 0; i < remove; i++) {
                        // idDateColumns puts _id at index 0.
                        db.delete("bookmarks", "_id = " + cursor.getInt(0), null);
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            return;
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * An empty url yields an already completed Completable and writes nothing. Otherwise
     * AddBookmarkTask runs only when the returned Completable is subscribed.
     */
    public Completable addBookmarkAsync(String url, String title, Bitmap bitmap, boolean clearHistory, boolean onTop) {
        if (url.isEmpty()) {
            return Completable.complete();
        }
        return Completable.fromCallable(new AddBookmarkTask(this, url, bitmap, clearHistory, title, onTop));
    }

    /**
     * Returns all rows whose url matches one of the spellings from buildUrlSelection, ordered
     * bookmark DESC: OriginalVisited rows first, then push, user and plain visited ones.
     * saveBookmark depends on this order.
     */
    public final Cursor queryUrl(String url) {
        StringBuilder selection = buildUrlSelection(url);
        return super.getReadableDatabase().query("bookmarks", bookmarkColumns, selection.toString(), null, null, null, "bookmark DESC");
    }

    /**
     * Returns the favicon_url of the first matching row in SQLite's unspecified order, or "" when
     * none matches.
     */
    public String getFavicon(String url) {
        StringBuilder selection = buildUrlSelection(url);
        SQLiteDatabase mDatabase = super.getReadableDatabase();
        Cursor query = mDatabase.query("bookmarks", new String[]{"_id", "favicon_url"}, selection.toString(), null, null, null, null, String.valueOf(1));
        String result = "";
        if (query != null && query.moveToFirst()) {
            result = query.getString(1);
        }
        if (query != null) {
            query.close();
        }
        return result;
    }

    // Matches the url with and without its scheme and "www." prefix
    public final StringBuilder buildUrlSelection(String url) {
        StringBuilder selection;
        boolean isHttps = false;
        if (url.startsWith("http://")) {
            isHttps = false;
            url = url.substring(7);
        } else {
            if (url.startsWith("https://")) {
                isHttps = true;
                url = url.substring(8);
            }
        }
        if (url.startsWith("www.")) {
            url = url.substring(4);
        }
        if (isHttps) {
            selection = new StringBuilder("url = ");
            DatabaseUtils.appendEscapedSQLString(selection, "https://" + url);
            selection.append(" OR url = ");
            DatabaseUtils.appendEscapedSQLString(selection, "https://www." + url);
        } else {
            selection = new StringBuilder("url = ");
            DatabaseUtils.appendEscapedSQLString(selection, url);
            selection.append(" OR url = ");
            DatabaseUtils.appendEscapedSQLString(selection, "www." + url);
            selection.append(" OR url = ");
            DatabaseUtils.appendEscapedSQLString(selection, "http://" + url);
            selection.append(" OR url = ");
            DatabaseUtils.appendEscapedSQLString(selection, "http://" + "www." + url);
        }
        return selection;
    }

    /**
     * Deletion runs in an UrlDeleteTask. The method returns true without waiting for the task, so
     * the result does not say whether rows were removed.
     */
    public boolean deleteUrl(String url) {
        new UrlDeleteTask(this, url).execute(new Void[0]);
        return true;
    }

    /**
     * myId -1 inserts a new folder as an AddedByUser row with an empty url and zero visits and
     * date; any other id updates that row's title and parent. Either way resetFolderIds runs
     * afterwards, because a new or moved folder changes the depth-first numbering.
     */
    public void saveFolder(String name, int parentId, int myId) {
        SQLiteDatabase mDatabase = super.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", name);
        values.put("parent_id", Integer.valueOf(parentId));

        if (myId != -1) {
            String str3 = "_id = " + myId;
            mDatabase.update("bookmarks", values, str3, null);
        } else {
            long current = new Date().getTime();
            values.put("url", "");
            values.put("created", Long.valueOf(current));
            values.put("bookmark", Integer.valueOf(BookmarkType.AddedByUser.value));
            values.put("date", Integer.valueOf(0));
            values.put("visits", Integer.valueOf(0));
            values.put("is_folder", Integer.valueOf(1));
            mDatabase.insert("bookmarks", null, values);
        }
        resetFolderIds();
    }

    /**
     * With myId other than -1 the row is edited in place, and favicon_url is overwritten only when
     * a non-empty one is given.
     */
    public void saveBookmark(String url, String title, String favIconUrl, int parentId, int myId, boolean speedDial, boolean setFirst) {
        SQLiteDatabase mDatabase = super.getWritableDatabase();
        ContentValues values = new ContentValues();
        if (myId != -1) {
            values.put("title", title);
            values.put("url", url);
            values.put("parent_id", Integer.valueOf(parentId));

            if (!favIconUrl.isEmpty()) {
                values.put("favicon_url", favIconUrl);
            }
            values.put("bookmark", Integer.valueOf(speedDial ? BookmarkType.PushBookmark.value : BookmarkType.AddedByUser.value));
            String str3 = "_id = " + myId;
            mDatabase.update("bookmarks", values, str3, null);
            return;
        }
        // Otherwise rows sharing the url are looked up through queryUrl. If the first one is a
        // history kind, it is converted into a bookmark and keeps its visits and date.
        long current = new Date().getTime();
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = queryUrl(url);
            if (cursor.moveToFirst() && BookmarkDatabase.isHistoryType(cursor.getInt(4))) {
                values.put("created", Long.valueOf(current));
                values.put("title", title);
                values.put("favicon_url", favIconUrl);

                values.put("bookmark", Integer.valueOf(speedDial ? BookmarkType.PushBookmark.value : BookmarkType.AddedByUser.value));
                values.put("parent_id", Integer.valueOf(parentId));

                // sort_index -1 sorts before the default 0, putting the entry first wherever rows
                // are ordered by sort_index.
                if (setFirst) {
                    values.put("sort_index", Integer.valueOf(-1));
                }
                String str5 = "_id = " + cursor.getInt(0);
                count = mDatabase.update("bookmarks", values, str5, null);
            } else {
                // Here the first row is already a bookmark, or no row exists. With speedDial, any
                // existing row ends the work and count stays 0. Otherwise a row with the same
                // title in the same folder only has its created time refreshed, since values holds
                // only created at that point.
                int rowCount = cursor.getCount();
                boolean update = false;
                for (int i = 0; i < rowCount; i++) {
                    if (speedDial) {
                        // An existing entry for this url is left as it is
                        update = true;
                        count = 0;
                        break;
                    }
                    cursor.moveToPosition(i);
                    if (cursor.getString(5).equals(title) && cursor.getInt(9) == parentId) {
                        update = true;
                        values.put("created", Long.valueOf(current));
                        String str5 = "_id = " + cursor.getInt(0);
                        count = mDatabase.update("bookmarks", values, str5, null);
                        break;
                    }
                }
                // No duplicate was found, so a new row is inserted. Its visits are copied from the
                // first matching row: an existing user bookmark with 7 visits for the same url in
                // another folder gives the new row 7.
                if (!update) {
                    values.put("title", title);
                    values.put("url", url);
                    values.put("favicon_url", favIconUrl);
                    values.put("created", Long.valueOf(current));
                    values.put("bookmark", Integer.valueOf(speedDial ? BookmarkType.PushBookmark.value : BookmarkType.AddedByUser.value));
                    values.put("date", Integer.valueOf(0));
                    values.put("is_folder", Integer.valueOf(0));
                    values.put("parent_id", Integer.valueOf(parentId));
                    if (setFirst) {
                        values.put("sort_index", Integer.valueOf(-1));
                    }
                    int visits = 0;
                    if (rowCount > 0) {
                        cursor.moveToFirst();
                        visits = cursor.getInt(2);
                    }
                    values.put("visits", Integer.valueOf(visits));
                    // insert returns -1 on failure, which maps to a count of 0.
                    count = mDatabase.insert("bookmarks", null, values) != -1 ? 1 : 0;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a failed query, ends the save with count 0, and the cursor is
            // still closed in finally.
            count = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (count < 1) {
            String str7 = LOGTAG;
        }
    }

    /**
     * Deletes rows by _id, casting each id to int. An id with no row throws inside the try and is
     * skipped, so later ids are still processed. resetFolderIds runs once at the end.
     */
    public void deleteBookmarks(long[] urls) {
        Cursor cursor;
        for (int i = 0; i < urls.length; i++) {
            int id = (int) urls[i];
            SQLiteDatabase mDatabase = super.getWritableDatabase();
            int removed = 0;
            cursor = null;
            try {
                Cursor query = mDatabase.query("bookmarks", bookmarkColumns, "_id = " + id, null, null, null, null);

                cursor = query;

                if (!cursor.moveToFirst()) {
                    throw new Exception("URL is not in the database! id=" + id);
                }
                // Index 6 is is_folder, so the value 1 means the row is a folder.
                int bookmarkType = cursor.getInt(6);
                if (bookmarkType == 1) {
                    // Remove the folder's contents level by level
                    ArrayList<Integer> ids_to_remove = new ArrayList<>();
                    ArrayList<Integer> new_ids_to_remove = new ArrayList<>();

                    ids_to_remove.add(Integer.valueOf(id));
                    // Breadth first: each pass deletes every child of the folders in ids_to_remove
                    // and gathers the child folders for the next pass. Example: folder 3 holds
                    // folder 8 and entry 9, and 8 holds entry 12. Pass one deletes 8 and 9 and
                    // queues 8, pass two deletes 12, and pass three finds no folders, ending the
                    // loop. Children are deleted whatever their bookmark kind.
                    while (ids_to_remove.size() > 0) {
                        for (int j = 0; j < ids_to_remove.size(); j++) {
                            Cursor cursor2 = mDatabase.query("bookmarks", bookmarkColumns, "parent_id = " + ids_to_remove.get(j).intValue(), null, null, null, null);
                            for (int k = 0; k < cursor2.getCount(); k++) {
                                cursor2.moveToPosition(k);
                                if (cursor2.getInt(6) == 1) {
                                    new_ids_to_remove.add(Integer.valueOf(cursor2.getInt(0)));
                                }

                                mDatabase.delete("bookmarks", "_id = " + cursor2.getInt(0), null);
                            }
                            cursor2.close();
                        }
                        // The two lists swap roles, so the emptied list collects the next level
                        // without a new allocation.
                        ArrayList<Integer> temp = new_ids_to_remove;
                        ids_to_remove.clear();
                        new_ids_to_remove = ids_to_remove;
                        ids_to_remove = temp;
                    }
                }
                // Folders and rows with zero visits are deleted. A bookmark that has visits is
                // demoted to Visited instead, so its history stays. The cursor still holds the row
                // read before the children were removed.
                if (cursor.getInt(2) == 0 || 1 == bookmarkType) {
                    String str5 = "remove '" + cursor.getString(5) + "' from bookmarks";
                    removed = mDatabase.delete("bookmarks", "_id = " + cursor.getInt(0), null);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("bookmark", Integer.valueOf(BookmarkType.Visited.value));
                    try {
                        removed = mDatabase.update("bookmarks", values, "_id = " + cursor.getInt(0), null);
                    } catch (IllegalStateException e) {
                        removed = 0;
                    }
                }
                if (removed < 1) {
                    String str7 = LOGTAG;
                }
            } catch (Exception e2) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        resetFolderIds();
    }

    /**
     * Reads XML from the parser's current position up to the END_TAG that closes this level,
     * inserting rows under parentId. A folder element inserts a folder row and recurses with its
     * new _id; an entry element inserts a bookmark. Missing attributes default to 0 visits, the
     * current time for date and created, and AddedByUser as the kind. Any exception, such as a
     * non-numeric attribute, stops the import at that point, and rows inserted so far stay.
     */
    public final void importBookmarks(XmlPullParser parser, int parentId) {
        SQLiteDatabase mDatabase = super.getWritableDatabase();
        long current = new Date().getTime();
        try {
            int eventType = parser.next();

            while (eventType != XmlPullParser.END_TAG) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equalsIgnoreCase("folder")) {
                        ContentValues values = new ContentValues();
                        values.put("url", "");
                        values.put("visits", Integer.valueOf(0));
                        values.put("date", Integer.valueOf(0));
                        values.put("bookmark", Integer.valueOf(BookmarkType.AddedByUser.value));
                        values.put("title", parser.getAttributeValue(null, "title"));
                        values.put("created", Long.valueOf(parser.getAttributeValue(null, "created") == null ? current : Long.parseLong(parser.getAttributeValue(null, "created"))));
                        values.put("is_folder", Integer.valueOf(1));
                        values.put("parent_id", Integer.valueOf(parentId));

                        int insertId = (int) mDatabase.insert("bookmarks", null, values);

                        String str4 = "insert folder '" + parser.getAttributeValue(null, "title") + "' id=" + insertId + " parent=" + parentId;
                        // The recursive call returns with the parser on this folder's end tag. The
                        // skip loop below therefore does not move, and the next() at the bottom
                        // steps past that tag.
                        importBookmarks(parser, insertId);
                        eventType = parser.getEventType();
                    } else if (parser.getName().equalsIgnoreCase("entry")) {
                        ContentValues values2 = new ContentValues();
                        values2.put("url", parser.getAttributeValue(null, "url"));
                        values2.put("visits", Integer.valueOf(parser.getAttributeValue(null, "visits") == null ? 0 : Integer.parseInt(parser.getAttributeValue(null, "visits"))));
                        values2.put("date", Long.valueOf(parser.getAttributeValue(null, "date") == null ? current : Long.parseLong(parser.getAttributeValue(null, "date"))));

                        String bookmarkType = parser.getAttributeValue(null, "bookmark");
                        if (bookmarkType == null) {
                            bookmarkType = String.valueOf(BookmarkType.AddedByUser.value);
                        }
                        values2.put("bookmark", Integer.valueOf(Integer.parseInt(bookmarkType)));

                        values2.put("title", parser.getAttributeValue(null, "title"));
                        values2.put("created", Long.valueOf(parser.getAttributeValue(null, "created") == null ? current : Long.parseLong(parser.getAttributeValue(null, "created"))));
                        values2.put("is_folder", Integer.valueOf(0));
                        values2.put("parent_id", Integer.valueOf(parentId));

                        int insertId2 = (int) mDatabase.insert("bookmarks", null, values2);

                        String str6 = "insert bookmark '" + parser.getAttributeValue(null, "title") + "' id=" + insertId2 + " parent=" + parentId;
                    }
                    // Skip to the end tag of the current element
                    while (eventType != XmlPullParser.END_TAG) {
                        eventType = parser.next();
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
        }
        String str9 = "END importBookmarks parentId=" + parentId;
    }

    /**
     * Writes the children of parentId in sort type 0 order, recursing into folders, using the
     * attribute names that importBookmarks reads back. Only user and push bookmarks are included,
     * since getChildrenSorted filters on them. Folder elements carry only title and created. An
     * exception on one row is swallowed, and the loop continues with the next.
     */
    public final void writeBookmarks(XmlSerializer s, int parentId) {
        Cursor cursor = getChildrenSorted(0, parentId);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            try {
                if (cursor.getInt(6) == 1) {
                    s.startTag(null, "folder");
                    s.attribute(null, "title", cursor.getString(5));
                    s.attribute(null, "created", Long.valueOf(cursor.getLong(10)).toString());
                    writeBookmarks(s, cursor.getInt(0));
                    s.endTag(null, "folder");
                } else {
                    s.startTag(null, "entry");
                    s.attribute(null, "title", cursor.getString(5));
                    s.attribute(null, "url", cursor.getString(1));
                    s.attribute(null, "visits", cursor.getString(2));
                    s.attribute(null, "bookmark", Integer.valueOf(cursor.getInt(4)).toString());
                    s.attribute(null, "date", Long.valueOf(cursor.getLong(3)).toString());
                    s.attribute(null, "created", Long.valueOf(cursor.getLong(10)).toString());
                    s.endTag(null, "entry");
                }
            } catch (Exception e) {
            }
        }
        cursor.close();
    }

    /**
     * Projection for trimVisitedRows: 0 _id, 1 date.
     */
    public static final String[] idDateColumns = {"_id",
            "date"};

    /**
     * Static entry point that runs migrateSpeedDial on the given helper and database handle.
     */
    public static void migrateSpeedDialOf(BookmarkDatabase self, SQLiteDatabase mDatabase) {
        self.migrateSpeedDial(mDatabase);
    }

    /**
     * Runs three passes that share one counter. First, existing PushBookmark rows get sort_index
     * 0, 1, 2 and so on, in visits and date order. Next, each preferences entry not flagged as
     * pushed either renames a matching root-level AddedByUser row and gives it the next index, or
     * queues a new root-level row with the next index. Finally, every AddedByUser row whose
     * sort_index is not null is numbered after that. The queued rows are inserted last, so they
     * keep their second-pass numbers.
     */
    public final void migrateSpeedDial(SQLiteDatabase mDatabase) {
        ArrayList<ContentValues> speedDialRecordToAdd = new ArrayList<>();

        Context appContext = LemonUtilities.sApplicationContext;
        SharedPreferences preferences = appContext.getSharedPreferences("speed_dial_fav", Context.MODE_PRIVATE);
        // Entry i is read from keys ending in i, such as "speed_dial_fav_url" + i; a count of 0
        // skips the second pass. Example: two push rows get 0 and 1, three unpushed entries take
        // 2, 3 and 4, and the last pass continues from 5.
        int count = preferences.getInt("speed_dial_fav_count", 0);


        int currentSpeedDialId = 0;
        String selection = "bookmark = " + BookmarkType.PushBookmark.value;
        Cursor cursor = mDatabase.query("bookmarks", new String[]{"_id"}, selection, null, null, null, "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC");
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            values.put("sort_index", Integer.valueOf(currentSpeedDialId));
            mDatabase.update("bookmarks", values, "_id = " + cursor.getInt(0), null);
            ++currentSpeedDialId;
        }
        cursor.close();
        String str4 = "pushBookmarkCount: " + currentSpeedDialId;

        for (int i = 0; i < count; i++) {
            if (!preferences.getBoolean("speed_dial_fav_is_pushed" + i, false)) {
                String title = preferences.getString("speed_dial_fav_title" + i, "");
                String url = preferences.getString("speed_dial_fav_url" + i, "");

                StringBuilder builder = new StringBuilder("bookmark = " + BookmarkType.AddedByUser.value);
                builder.append(" AND " + "parent_id = 0");
                builder.append(" AND " + "url = ?");
                String where = builder.toString();

                Cursor cursor2 = mDatabase.query("bookmarks", new String[]{"_id"}, where, new String[]{url}, null, null, null);
                if (cursor2.moveToFirst()) {
                    ContentValues values2 = new ContentValues();
                    values2.put("title", title);
                    values2.put("sort_index", Integer.valueOf(currentSpeedDialId++));
                    mDatabase.update("bookmarks", values2, "_id = " + cursor2.getInt(0), null);
                    Object[] logArgs = {url, title};
                } else {
                    ContentValues values3 = new ContentValues();
                    values3.put("title", title);
                    values3.put("url", url);
                    values3.put("bookmark", Integer.valueOf(BookmarkType.AddedByUser.value));
                    values3.put("is_folder", Integer.valueOf(0));
                    values3.put("parent_id", Integer.valueOf(0));
                    values3.put("visits", Integer.valueOf(0));
                    values3.put("date", Integer.valueOf(0));
                    values3.put("created", Long.valueOf(new Date().getTime()));
                    values3.put("sort_index", Integer.valueOf(currentSpeedDialId++));
                    speedDialRecordToAdd.add(values3);
                }
                cursor2.close();
            }
        }
        String str10 = "speedDialRecordToAdd count: " + speedDialRecordToAdd.size();

        StringBuilder builder2 = new StringBuilder("bookmark = " + BookmarkType.AddedByUser.value);
        builder2.append(" AND " + "sort_index IS NOT NULL");
        String where2 = builder2.toString();

        Cursor cursor3 = mDatabase.query("bookmarks", new String[]{"_id"}, where2, null, null, null, "bookmark DESC, is_folder DESC, visits DESC, date DESC, created ASC");
        while (cursor3.moveToNext()) {
            ContentValues values4 = new ContentValues();
            values4.put("sort_index", Integer.valueOf(currentSpeedDialId));
            mDatabase.update("bookmarks", values4, "_id = " + cursor3.getInt(0), null);
            ++currentSpeedDialId;
        }
        cursor3.close();

        for (ContentValues values5 : speedDialRecordToAdd) {
            mDatabase.insert("bookmarks", null, values5);
        }
    }

    /**
     * Moves each child into parentId unless that would place a folder inside itself or its own
     * descendant. The walk starts at the target and follows parent_id upward while the row is a
     * folder. Meeting the child as a parent blocks the move; reaching a non-folder, a missing row
     * such as root 0, a NULL parent or a negative id allows it. Example: in 0 → 3 → 8, moving 3
     * into 8 reads parent 3 of 8 and is skipped. Moving 8 into 3 reads parent 0 of 3, finds no row
     * for 0 and proceeds.
     */
    public void moveBookmarks(int parentId, int[] childIds) {
        boolean isChildOfOrNotFolder;
        SQLiteDatabase mDatabase = super.getWritableDatabase();

        for (int i = 0; i < childIds.length; i++) {
            int id = parentId;
            int childIds_i = childIds[i];

            SQLiteDatabase db = super.getReadableDatabase();

            // Walk up from the target folder; the move is skipped when the child is one of its ancestors
            while (true) {
                if (id >= 0) {
                    StringBuilder builder = new StringBuilder("_id = " + id);
                    builder.append(" AND " + "is_folder = 1");
                    Cursor cursor2 = db.query("bookmarks", new String[]{"parent_id"}, builder.toString(), null, null, null, null);
                    if (cursor2.moveToFirst() && !cursor2.isNull(0)) {
                        int parent_id = cursor2.getInt(0);
                        if (parent_id == childIds_i) {
                            isChildOfOrNotFolder = true;
                            cursor2.close();
                            break;
                        }
                        cursor2.close();
                        id = parent_id;
                    } else {
                        cursor2.close();
                        isChildOfOrNotFolder = false;
                        break;
                    }
                } else {
                    isChildOfOrNotFolder = false;
                    break;
                }
            }

            if (!isChildOfOrNotFolder && childIds_i != parentId) {
                ContentValues values = new ContentValues();
                values.put("parent_id", Integer.valueOf(parentId));
                mDatabase.update("bookmarks", values, "_id = " + childIds_i, null);

                Cursor cursor = super.getReadableDatabase().query("bookmarks", bookmarkColumns, "_id = " + childIds_i, null, null, null, null);
                boolean foundFolder = false;
                if (cursor.moveToFirst()) {
                    int type = cursor.getInt(6);
                    if (type == 1) {
                        foundFolder = true;
                    }
                }
                cursor.close();

                // Only a moved folder changes the tree, so only then are folder ids and levels
                // recomputed; this can run once per moved folder.
                if (foundFolder) {
                    resetFolderIds();
                }
            }
        }
    }

    /**
     * The boolean chooses folders (true) or non-folders (false) under parentId. With a non-empty
     * name the title must contain it, so "work" matches "Homework", and SQLite's LIKE ignores
     * ASCII case. A null or empty name drops that filter. Returns the first match's _id, or -1
     * when nothing matches; with no ORDER BY, SQLite decides which match comes first.
     */
    public int findFolderId(String folderName, int parentId, boolean unused) {
        int folder_id = -1;
        SQLiteDatabase mDatabase = super.getReadableDatabase();

        String selection = "is_folder = " + (unused ? 1 : 0);
        selection += " AND " + "parent_id = " + parentId;

        // Sized for the single optional argument. args stays null when no name is given, so the
        // query never receives an unfilled slot.
        String[] selectionArgs = new String[1];
        int idx = 0;
        if (folderName != null && folderName.length() > 0) {
            selection += " AND " + "title LIKE ?";
            selectionArgs[idx++] = "%" + folderName + "%";
        }
        String[] args = null;
        if (idx > 0) {
            args = new String[idx];
            for (int i = 0; i < idx; i++) {
                args[i] = selectionArgs[i];
            }
        }
        Cursor cursor = mDatabase.query("bookmarks", bookmarkColumns, selection, args, null, null, null);
        if (cursor.moveToFirst()) {
            folder_id = cursor.getInt(0);
        }
        cursor.close();
        return folder_id;
    }

    /**
     * Static entry point that runs queryUrl on the given helper.
     */
    public static Cursor queryUrlOf(BookmarkDatabase bookmarkDatabase, String url) {
        return bookmarkDatabase.queryUrl(url);
    }

    /**
     * Static entry point that runs resetFolderIds on the given helper.
     */
    public static void resetFolderIdsOf(BookmarkDatabase bookmarkDatabase) {
        bookmarkDatabase.resetFolderIds();
    }

    /**
     * Static entry point that runs importBookmarks on the given helper, parser and parent id.
     */
    public static void importBookmarksInto(BookmarkDatabase bookmarkDatabase, XmlPullParser xmlPullParser, int i) {
        bookmarkDatabase.importBookmarks(xmlPullParser, i);
    }

    /**
     * Static entry point that runs copyVisitsToHistory on the given helper and handle.
     */
    public static void trimVisitedOf(BookmarkDatabase database, SQLiteDatabase db) {
        database.copyVisitsToHistory(db);
    }

    /**
     * Copies Visited rows that have visits and a set date into the histories table of the database
     * held by HistoryDatabaseHolder, writing created_at as a java.sql.Timestamp string. Source
     * rows stay in this table. Pages of 100, ordered by _id, use "offset, 100" as the LIMIT: with
     * 230 matching rows it reads at offsets 0, 100 and 200, and the empty page at 230 ends the
     * loop.
     */
    public final void copyVisitsToHistory(SQLiteDatabase mDatabase) {
        String[] columns = {"_id", "url", "title", "date"};
        int total = 0;
        SelectionBuilder builder = new SelectionBuilder();
        builder.add("bookmark = " + BookmarkType.Visited.value);
        builder.add("visits > 0");
        builder.add("is_folder = 0");
        builder.add("date > 0 ");
        String where = builder.toString();

        // Copy in pages of 100 rows until a page comes back empty
        while (true) {
            ArrayList<HistoryDatabase.HistoryEntry> histories = new ArrayList<>();
            Cursor cursor = mDatabase.query("bookmarks", columns, where, null, null, null, "_id", total + ", 100");
            while (cursor.moveToNext()) {
                String url = cursor.getString(1);
                String title = cursor.getString(2);
                long date = cursor.getLong(3);
                HistoryDatabase.HistoryEntry history = new HistoryDatabase.HistoryEntry(url, title, date);
                histories.add(history);
            }
            cursor.close();

            SQLiteDatabase writableDatabase = HistoryDatabaseHolder.dbHelper.getWritableDatabase();
            for (HistoryDatabase.HistoryEntry entry : histories) {
                ContentValues values = new ContentValues();
                values.put("title", entry.title);
                values.put("url", entry.url);
                values.put("created_at", new Timestamp(entry.timestamp).toString());
                writableDatabase.insert("histories", null, values);
            }

            if (histories.size() > 0) {
                total += histories.size();
            } else {
                return;
            }
        }
    }

    /**
     * Among rows matching any url spelling from buildUrlSelection, picks the top one by visits
     * then date, under the same filters as getMostVisited but of any kind. It returns that row's
     * url (index 1 of topSiteColumns), or "" if none matches. threshold is only the LIMIT: any
     * value of 1 or more gives the same row, while 0 returns no rows, so the result is "".
     */
    public String getUrlTitle(String url, int threshold) {
        String str = "";
        StringBuilder builder = buildUrlSelection(url);
        SQLiteDatabase db = super.getReadableDatabase();

        SelectionBuilder finalBuilder = new SelectionBuilder();
        // The url alternatives are wrapped in parentheses, so their ORs stay grouped apart from
        // the other conditions.
        finalBuilder.add("( " + builder + " )");
        finalBuilder.add("visits > 5");
        finalBuilder.add("date > 0");
        finalBuilder.add("is_folder = 0");
        finalBuilder.add("blacklist = 0");
        String selection = finalBuilder.toString();
        String orderBy = "visits DESC, date DESC";
        String limit = String.valueOf(threshold);
        Cursor cursor = db.query("bookmarks", topSiteColumns, selection, null, null, null, orderBy, limit);
        if (cursor != null && cursor.moveToFirst()) {
            str = cursor.getString(1);
        }
        cursor.close();
        return str;
    }
}
