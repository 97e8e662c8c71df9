package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

/**
 * Moves the old speed dial entries into the bookmarks table (BookmarkDatabase.migrateSpeedDial)
 * off the caller's thread.
 */
public final class SpeedDialMigrationTask implements Callable<Object> {
    public final BookmarkDatabase database;
    public final SQLiteDatabase db;

    public SpeedDialMigrationTask(BookmarkDatabase database, SQLiteDatabase db) {
        this.database = database;
        this.db = db;
    }

    @Override
    public Object call() {
        BookmarkDatabase.migrateSpeedDialOf(database, db);
        return null;
    }
}
