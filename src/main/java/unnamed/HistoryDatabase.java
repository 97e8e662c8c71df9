package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browsing history store: one row per visit in the table "histories" (url, title and the
 * visit time "created_at" as UTC text "yyyy-MM-dd HH:mm:ss").
 */
public class HistoryDatabase extends SQLiteOpenHelper {
    /**
     * Columns read from query results: 0 _id, 1 url, 2 title, 3 visit time in milliseconds since
     * the epoch.
     */
    public static final String[] selectColumns = {
            "_id",
            "url",
            "title",
            "CAST(strftime('%s', created_at) AS INTEGER) * 1000 AS created_ms"};

    /** One history row to be written. */
    public static class HistoryEntry {
        public final String url;
        public final String title;
        /** Visit time in milliseconds since the epoch. */
        public final long timestamp;

        public HistoryEntry(String url, String title, long timestamp) {
            this.url = url;
            this.title = title;
            this.timestamp = timestamp;
        }
    }

    public HistoryDatabase(Context context, boolean inMemory) {
        // An in-memory store (no file name) keeps nothing once the process ends.
        super(context, inMemory ? null : "histories.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // created_at holds "yyyy-MM-dd HH:mm:ss" text, so comparing strings orders by time. The
        // index serves deleteSince and the newest-first sort.
        db.execSQL("CREATE TABLE histories (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, title TEXT, created_at TEXT NOT NULL)");
        db.execSQL("CREATE INDEX histories_created_at ON histories (created_at)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Records a visit of url at the given time (milliseconds since the epoch). */
    public void add(HistoryEntry entry) {
        // Integer division keeps whole seconds: 1700000000999 ms is stored as second 1700000000
        // and read back through selectColumns as 1700000000000.
        getWritableDatabase().execSQL(
                "INSERT INTO histories (url, title, created_at) VALUES (?, ?, datetime(?, 'unixepoch'))",
                new Object[]{entry.url, entry.title, entry.timestamp / 1000L});
    }

    /** Deletes the visits made at or after beginTimeMs (0 deletes all history). */
    public int deleteSince(long beginTimeMs) {
        // beginTimeMs is cut to whole seconds just as add cuts visit times. A visit at 1500 ms is
        // stored as second 1, and beginTimeMs 1900 also becomes second 1, so that visit is
        // deleted.
        return getWritableDatabase().delete("histories", "created_at >= datetime(?, 'unixepoch')",
                new String[]{String.valueOf(beginTimeMs / 1000L)});
    }

    /**
     * The visited pages whose url contains searchString, one row per url, most recently visited
     * first, at most count rows; columns as selectColumns.
     */
    public Cursor searchHistory(String searchString, int count) {
        // Any % or _ in searchString acts as a LIKE wildcard. count is passed as the row limit.
        return getReadableDatabase().query("histories", selectColumns, "url LIKE ?",
                new String[]{"%" + searchString + "%"}, "url", null, "MAX(created_at) DESC", String.valueOf(count));
    }

    /** Deletes one visit by its _id. */
    public int remove(int id) {
        return getWritableDatabase().delete("histories", "_id = ?", new String[]{String.valueOf(id)});
    }
}
