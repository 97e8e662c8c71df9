package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The history writer the page listener reaches (through DeferredWriteTask): put(url, title)
 * records that url was shown, in HistoryDatabaseHolder's store.
 */
public final class PreferenceStore {
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    /**
     * A page reports its url, then its title, then its icon, each through this call: when the
     * newest row is already this url only a non-null title is written into it, otherwise a new
     * visit is recorded now.
     */
    public void put(String url, String title) {
        HistoryDatabase db = HistoryDatabaseHolder.dbHelper;
        // Nothing is recorded before the history database exists, or for a null url.
        if (db == null || url == null) {
            return;
        }
        SQLiteDatabase sql = db.getWritableDatabase();
        // Only the newest row (highest _id) is compared. A url seen earlier but not last gets a
        // new visit row.
        Cursor last = sql.query("histories", new String[]{"_id", "url"}, null, null, null, null, "_id DESC", "1");
        try {
            if (last.moveToFirst() && url.equals(last.getString(1))) {
                if (title != null) {
                    ContentValues values = new ContentValues();
                    values.put("title", title);
                    sql.update("histories", values, "_id = ?", new String[]{String.valueOf(last.getInt(0))});
                }
                // Same url as the newest row: no new visit, even when title is null.
                return;
            }
        } finally {
            // The cursor is closed before db.add runs.
            last.close();
        }
        // The visit time is the time of this call.
        db.add(new HistoryDatabase.HistoryEntry(url, title, System.currentTimeMillis()));
    }
}
