/*
 * On a background thread, deletes the bookmarks row whose _id is 1, but only if it is a folder
 * with created equal to 0. The task produces no result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

public class TrimHistoryTask extends AsyncTask<Void, Void, Void> {
    public final BookmarkDatabase database;

    public TrimHistoryTask(BookmarkDatabase bookmarkDatabase) {
        this.database = bookmarkDatabase;
    }

    @Override
    public Void doInBackground(Void... voids) {
        SQLiteDatabase db = this.database.getWritableDatabase();
        String str = "bookmarks";
        db.delete(str, "_id = 1 AND created = 0 AND is_folder = 1", null);
        return null;
    }
}
