/*
 * On the Done click it logs an analytics event and starts the fragment's task with the URL, title,
 * parent id and own id as strings.
 */
package unnamed;

import android.view.View;

import com.fenvoro.app.EditBookmarkFragment;

import java.util.ArrayList;

public class EditBookmarkDoneListener implements View.OnClickListener {

    private final EditBookmarkFragment fragment;

    public EditBookmarkDoneListener(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Analytics.logEvent("Menu_AddBookmark_Done");
        // The task reads the list by position, so the order must stay url, title, parent id, then
        // own id.
        ArrayList<String> result = new ArrayList<String>();
        String url = fragment.mUrlText.getText().toString();
        result.add(url);
        result.add(fragment.mTitleText.getText().toString());
        result.add(String.valueOf(EditBookmarkFragment.getParentId(fragment)));
        result.add(String.valueOf(EditBookmarkFragment.getMyId(fragment)));
        EditBookmarkFragment.getFolderLoadTask(fragment).execute(result);
    }

}
