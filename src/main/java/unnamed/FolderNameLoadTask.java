package unnamed;

import android.os.AsyncTask;

import com.fenvoro.app.EditBookmarkFragment;

/**
 * Reads the title of the bookmark editor's parent folder off the main thread and shows it in the
 * folder row.
 */
public class FolderNameLoadTask extends AsyncTask<Void, Void, Void> {
    public final EditBookmarkFragment fragment;

    public FolderNameLoadTask(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Runs on a background thread. With no database the name is empty instead of failing.
        BookmarkDatabase database = ImageStore.bookmarkDatabase;
        int parentId = EditBookmarkFragment.getParentId(fragment);
        EditBookmarkFragment.setFolderName(fragment, database == null ? "" : database.getTitle(parentId));
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, where the view may be changed.
        fragment.mFolderTextView.setText(EditBookmarkFragment.getFolderName(fragment));
    }
}
