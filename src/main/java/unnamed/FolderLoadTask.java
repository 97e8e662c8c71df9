/*
 * Saves a bookmark on a background thread while the fragment shows a progress dialog. Back on the
 * UI thread, it dismisses the dialog, hides the keyboard, shows a "done" toast, posts a
 * bookmarks-changed event and pops the fragment back stack.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenvoro.app.EditBookmarkFragment;
import com.fenvoro.puffinAcademy.R;

import java.util.List;

public class FolderLoadTask extends AsyncTask<List<String>, Void, Void> {
    public final EditBookmarkFragment fragment;

    public FolderLoadTask(EditBookmarkFragment editBookmarkFragment) {
        this.fragment = editBookmarkFragment;
    }

    @Override
    public Void doInBackground(List<String>... listArr) {
        // The first list must hold at least four strings. The first two are passed to saveBookmark
        // as they are; the third and fourth are parsed as integers, so a non-numeric value throws
        // NumberFormatException on the background thread.
        List list = listArr[0];
        this.fragment.getContext();
        ImageStore.saveBookmark((String) list.get(0), (String) list.get(1), "", Integer.valueOf((String) list.get(2)), Integer.valueOf((String) list.get(3)), false, false);
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on the fragment so onPostExecute can dismiss the same one.
        this.fragment.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.fragment.progressDialog.show();
    }

    @Override
    public void onPostExecute(Void voidR) {
        this.fragment.progressDialog.dismiss();
        FragmentActivity activity = this.fragment.getActivity();
        View currentFocus = activity.getCurrentFocus();
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view.
        if (currentFocus != null) {
            ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.getActivity(), R.string.done, 0).show();
        ClientSession.get(this.fragment.getActivity()).eventBus.post(new BookmarksChangedEvent());
        this.fragment.getFragmentManager().popBackStack();
    }
}
