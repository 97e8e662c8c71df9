package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

public class HistoryDatabaseHolder {
    public static HistoryExportTask flushTask;
    public static HistoryDatabase dbHelper;

    /**
     * Opens the history store and makes the flush task; inMemory keeps the history in memory
     * only. A second call keeps the store already open.
     */
    public static void init(Context context, boolean inMemory) {
        if (dbHelper == null) {
            dbHelper = new HistoryDatabase(context.getApplicationContext(), inMemory);
        }
        if (flushTask == null) {
            flushTask = new HistoryExportTask();
        }
    }

    /** Called after a visit was written: the changed history is sent on by the flush task. */
    public static void notifyHistoryChanged() {
        scheduleFlush();
    }

    // Posts the flush task once, ten seconds from now, unless it is already pending.
    public static void scheduleFlush() {
        HistoryExportTask task = flushTask;
        // The flag stops a second post while one is queued; it must be reset by the task for later
        // calls to schedule again.
        if (task != null && !task.scheduled) {
            task.scheduled = true;
            task.mHandler.postDelayed(task, 10000L);
        }
    }

    /**
     * j is a unix time in seconds and 0 means no upper bound; i caps the rows, and zero or
     * negative means no limit.
     */
    public static Cursor queryHistories(long j, int i) {
        SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
        StringBuilder selection = new StringBuilder("created_at > 0");
        if (j != 0L) {
            // For example j = 1700000000 adds "created_at <= datetime(1700000000,'unixepoch')".
            selection.append(" AND " + String.format(Locale.ENGLISH, "%s <= datetime(%d,'unixepoch')", "created_at", Long.valueOf(j)));
        }
        return readableDatabase.query("histories", HistoryDatabase.selectColumns, selection.toString(), null, null, null, "created_at DESC", i > 0 ? String.valueOf(i) : null);
    }
}
