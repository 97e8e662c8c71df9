package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import java.util.concurrent.Callable;

/**
 * Records what a page reported in the bookmarks table: a visit (countVisit) raises the visit
 * count and date of every row for the url, or adds a Visited row; a title or an icon is written
 * into the url's rows.
 */
public final class AddBookmarkTask implements Callable<Object> {
    public final BookmarkDatabase database;
    public final String url;
    public final Bitmap favicon;
    public final boolean countVisit;
    public final String title;
    public final boolean onTop;

    public AddBookmarkTask(BookmarkDatabase database, String url, Bitmap favicon, boolean countVisit, String title, boolean onTop) {
        this.database = database;
        this.url = url;
        this.favicon = favicon;
        this.countVisit = countVisit;
        this.title = title;
        this.onTop = onTop;
    }

    @Override
    public Object call() {
        SQLiteDatabase db = database.getWritableDatabase();
        long now = System.currentTimeMillis();
        // The icon is encoded once, before the query, and reused for every matching row.
        byte[] icon = favicon == null ? null : BookmarkDatabase.bitmapToPng(favicon);
        Cursor cursor = BookmarkDatabase.queryUrlOf(database, url);
        try {
            if (cursor.getCount() == 0) {
                // Only a visit adds a row; a title or icon of an unknown url is dropped.
                if (!countVisit) {
                    return null;
                }
                ContentValues values = new ContentValues();
                values.put("url", url);
                // A visit with no title uses the url as the title.
                values.put("title", title == null ? url : title);
                values.put("visits", 1);
                values.put("date", now);
                values.put("created", now);
                values.put("bookmark", BookmarkDatabase.BookmarkType.Visited.value);
                values.put("is_folder", 0);
                values.put("parent_id", 0);
                if (icon != null) {
                    values.put("favicon", icon);
                }
                if (onTop) {
                    // sort_index is set only for onTop. Otherwise the column keeps its default.
                    values.put("sort_index", -1);
                }
                db.insert("bookmarks", null, values);
                return null;
            }
            while (cursor.moveToNext()) {
                // Columns are read by position (0 id, 2 visits, 4 type), so they follow
                // queryUrlOf's column order.
                String[] id = {String.valueOf(cursor.getInt(0))};
                ContentValues values = new ContentValues();
                if (countVisit) {
                    values.put("visits", cursor.getInt(2) + 1);
                    values.put("date", now);
                }
                // A user's bookmark keeps the title the user gave it.
                if (title != null && BookmarkDatabase.isHistoryType(cursor.getInt(4))) {
                    values.put("title", title);
                }
                if (icon != null) {
                    values.put("favicon", icon);
                }
                // A row with nothing to change is not updated, for example a user bookmark given
                // only a title.
                if (values.size() > 0) {
                    db.update("bookmarks", values, "_id = ?", id);
                }
            }
        } finally {
            // The cursor is closed on every path, the early returns included.
            cursor.close();
        }
        if (countVisit) {
            // Visited rows are trimmed only after a visit, the one case that can add a row. This
            // runs after the cursor is closed.
            BookmarkDatabase.trimVisitedRows(database);
        }
        return null;
    }
}
