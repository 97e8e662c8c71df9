/*
 * Keeps download records in one SQLite table: the request stored as JSON text, the current and
 * total byte counts, an etag, and the time of the last change. Rows change field by field through
 * updateDownload, are removed by id, and are read back into DownloadItem objects by
 * queryDownloads. Any schema upgrade drops the table, so stored rows are lost whenever
 * DATABASE_VERSION is raised.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "puffin_download_service.db";
    private static final int DATABASE_VERSION = 1;
    public static final String COL_CURRENT_SIZE = "currentSize";
    public static final String COL_ETAG = "etag";
    public static final String COL_ID = "_id";
    public static final String COL_REQUEST = "request";
    public static final String COL_SIZE = "size";
    public static final String COL_TIME = "time";
    /**
     * AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. size, currentSize and etag
     * may be NULL; request and time must be set.
     */
    private static final String CREATE_TABLE = "CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT,request TEXT NOT NULL,time INTEGER NOT NULL,size INTEGER,currentSize INTEGER,etag TEXT);";
    /**
     * queryDownloads looks columns up by name, so the order of this array does not affect reading.
     */
    private static final String[] DEFAULT_COLS = new String[]{
            COL_ID,
            COL_REQUEST,
            COL_CURRENT_SIZE,
            COL_SIZE,
            COL_ETAG,
            COL_TIME
    };
    private static final String DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS downloads";
    public static final String TABLE_DOWNLOADS = "downloads";

    static {
        DownloadDatabase.class.getCanonicalName();
    }

    public DownloadDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public List<DownloadItem> getStaleDownloads() {
        // Matches rows whose time is earlier than now. Because time holds the last write in
        // milliseconds, in practice that covers every row written before the call.
        return queryDownloads(getReadableDatabase(), "time < ?", new String[]{Long.toString(System.currentTimeMillis())});
    }

    /**
     * A null argument leaves its column untouched. The result is true only when exactly one row
     * has the given id.
     */
    public boolean updateDownload(long downloadId, Long currentSize, Long totalSize, String etag) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        boolean updated = false;
        if (currentSize != null) {
            values.put(COL_CURRENT_SIZE, currentSize);
            updated = true;
        }
        if (totalSize != null) {
            values.put(COL_SIZE, totalSize);
            updated = true;
        }
        if (etag != null) {
            values.put(COL_ETAG, etag);
            updated = true;
        }
        // The timestamp is refreshed only when some field changed. With no changes the update has
        // nothing to write and returns false.
        if (!updated) {
            return false;
        }
        // Milliseconds since the epoch, the same clock that getStaleDownloads compares against.
        values.put(COL_TIME, Long.valueOf(System.currentTimeMillis()));
        int rowsAffected = db.update(TABLE_DOWNLOADS, values, "_id = ?", new String[]{Long.toString(downloadId)});
        return rowsAffected == 1;
    }

    public boolean deleteDownload(long downloadId) {
        SQLiteDatabase db = getWritableDatabase();
        // An unknown id deletes nothing and gives false.
        return db.delete(TABLE_DOWNLOADS, "_id = ?", new String[]{Long.toString(downloadId)}) == 1;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is dropped and recreated, not migrated, so every stored download is discarded
        // on upgrade.
        db.execSQL(DROP_TABLE_IF_EXISTS);
        db.execSQL(CREATE_TABLE);
    }

    public final List<DownloadItem> queryDownloads(SQLiteDatabase db, String where, String[] args) {
        List<DownloadItem> list = new ArrayList<>();
        // There is no ORDER BY, so row order is whatever SQLite returns.
        Cursor cursor = db.query(TABLE_DOWNLOADS, DEFAULT_COLS, where, args, null, null, null);
        try {
            int idIndex = cursor.getColumnIndex(COL_ID);
            int requestIndex = cursor.getColumnIndex(COL_REQUEST);
            int currentSizeIndex = cursor.getColumnIndex(COL_CURRENT_SIZE);
            int sizeIndex = cursor.getColumnIndex(COL_SIZE);
            int etagIndex = cursor.getColumnIndex(COL_ETAG);
            int timeIndex = cursor.getColumnIndex(COL_TIME);
            while (cursor.moveToNext()) {
                DownloadItem item = new DownloadItem(cursor.getLong(idIndex), PuffinDownloadRequest.fromJson(cursor.getString(requestIndex)));
                // The currentSize column is read into item.start, and the time column into
                // item.startTime.
                item.start = cursor.getLong(currentSizeIndex);
                item.size = cursor.getLong(sizeIndex);
                item.etag = cursor.getString(etagIndex);
                item.startTime = cursor.getLong(timeIndex);
                list.add(item);
            }
            return list;
        } finally {
            // The finally block closes the cursor even when parsing a request's JSON throws
            // partway through the rows.
            cursor.close();
        }
    }
}
