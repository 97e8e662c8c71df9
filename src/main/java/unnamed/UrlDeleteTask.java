package unnamed;

import android.database.Cursor;
import android.os.AsyncTask;

/**
 * Deletes every row of a url (with or without scheme and "www.") from the bookmarks table in
 * the background.
 */
public class UrlDeleteTask extends AsyncTask<Void, Void, Void> {
    public final BookmarkDatabase database;
    public final String url;

    public UrlDeleteTask(BookmarkDatabase database, String url) {
        this.database = database;
        this.url = url;
    }

    @Override
    public Void doInBackground(Void... voids) {
        Cursor cursor = BookmarkDatabase.queryUrlOf(database, url);
        // The ids are collected and the cursor closed before any delete, so no row is removed
        // while the cursor still reads the table.
        long[] ids = new long[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            ids[i] = cursor.getInt(0);
        }
        cursor.close();
        for (long id : ids) {
            // One delete per id, with the id bound as a string argument.
            database.getWritableDatabase().delete("bookmarks", "_id = ?", new String[]{String.valueOf(id)});
        }
        return null;
    }
}
