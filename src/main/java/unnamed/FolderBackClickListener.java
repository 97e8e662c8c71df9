package unnamed;

import android.view.View;

import com.fenvoro.app.EditBookmarkFolderFragment;

/**
 * The back button of the folder picker: closes it without choosing a folder.
 */
public class FolderBackClickListener implements View.OnClickListener {
    public final EditBookmarkFolderFragment fragment;

    public FolderBackClickListener(EditBookmarkFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Pops the picker's back-stack entry and returns to the editor; no folder is sent back.
        fragment.getFragmentManager().popBackStack();
    }
}
