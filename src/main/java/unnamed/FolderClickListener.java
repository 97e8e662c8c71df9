package unnamed;

import android.os.Bundle;
import android.view.View;

import com.fenvoro.app.EditBookmarkFragment;

/**
 * The folder row of the bookmark editor: asks the activity to open the folder picker for this
 * bookmark; the chosen folder comes back to the editor's onActivityResult.
 */
public class FolderClickListener implements View.OnClickListener {
    public final EditBookmarkFragment fragment;

    public FolderClickListener(EditBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle arguments = new Bundle();
        // Carries the editor's current url and title text and its parent and own ids; the fragment
        // goes along so the result reaches it.
        arguments.putString("URL", fragment.mUrlText.getText().toString());
        arguments.putString("TITLE", fragment.mTitleText.getText().toString());
        arguments.putInt("PARENT_ID", EditBookmarkFragment.getParentId(fragment));
        arguments.putInt("MY_ID", EditBookmarkFragment.getMyId(fragment));
        ClientSession.get(fragment.getActivity()).eventBus.post(new EditBookmarkFolderEvent(arguments, fragment));
    }
}
