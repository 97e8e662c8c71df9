/*
 * Edits a bookmark's title, URL and folder. With no arguments it starts a new bookmark from the
 * tab; with arguments it loads an existing bookmark's URL, title, parent id and own id. The folder
 * label shows the root name for parent id 0 and otherwise runs FolderNameLoadTask, and the folder
 * picker's result updates parentId. Static accessors let the helper listeners and tasks, which
 * receive this fragment, read and set its state.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;

import java.util.List;

import unnamed.EditBookmarkBackListener;
import unnamed.EditBookmarkDoneListener;
import unnamed.FolderClickListener;
import unnamed.FolderLoadTask;
import unnamed.FolderNameLoadTask;
import unnamed.Analytics;
import unnamed.BaseFragment;

public class EditBookmarkFragment extends BaseFragment {
    public PuffinToolbar mToolbar;
    public View mFolderView;
    public TextView mFolderTextView;

    public EditText mTitleText;
    public EditText mUrlText;
    public ProgressDialog progressDialog;
    public Tab tab;
    /**
     * -1 and 0 stay in place until arguments supply ids; 0 is the root folder, shown with the
     * bookmarks label.
     */
    public int myId = -1, parentId = 0;
    /**
     * Created along with the fragment, so each fragment holds one task instance.
     */
    public AsyncTask<List<String>, Void, Void> folderLoadTask = new FolderLoadTask(this);
    public String folderName;

    public EditBookmarkFragment(Tab tab) {
        super();
        this.tab = tab;
    }

    public static int getParentId(EditBookmarkFragment fragment) {
        return fragment.parentId;
    }

    public static int getMyId(EditBookmarkFragment fragment) {
        return fragment.myId;
    }

    public static AsyncTask<List<String>, Void, Void> getFolderLoadTask(EditBookmarkFragment fragment) {
        return fragment.folderLoadTask;
    }

    public static String getFolderName(EditBookmarkFragment fragment) {
        return fragment.folderName;
    }

    public static String setFolderName(EditBookmarkFragment fragment, String name) {
        fragment.folderName = name;
        // Returns the stored name so that callers can use it in the same expression.
        return name;
    }

    @Override
    public void setupViews() {
        mToolbar.setTitle(getString(R.string.add_to_bookmark));
        mToolbar.setBackButton(new EditBookmarkBackListener(this));
        mToolbar.setRightButton(new EditBookmarkDoneListener(this));
        mFolderView.setOnClickListener(new FolderClickListener(this));

        // If editing mode, we won't setup the meta data from tab.
        Bundle data = getArguments();
        String url;
        String title;
        // Editing mode: the arguments replace the tab as the source of URL and title.
        if (data != null) {
            url = data.getString("URL");
            title = data.getString("TITLE");
            parentId = data.getInt("PARENT_ID");
            myId = data.getInt("MY_ID");

            mTitleText.setText(title);
            mUrlText.setText(url);
        } else {
            url = tab.getUrl();
            title = tab.getDisplayTitle();

            mTitleText.setText(title);
            mUrlText.setText(url);
        }

        updateFolderText();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_bookmark;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result is read as a folder choice.
        if (resultCode == Activity.RESULT_OK) {
            // A missing extra reads as 0, the root folder.
            int folder_id = data.getIntExtra("folder_id", 0);
            // Only a real change updates the label, which avoids starting a needless load task.
            if (parentId != folder_id) {
                parentId = folder_id;
                updateFolderText();
            }
        }
    }

    public final void updateFolderText() {
        if (parentId == 0) {
            mFolderTextView.setText(R.string.bookmarks);
        } else {
            // A fresh task is created on each call.
            AsyncTask<Void, Void, Void> folderNameLoadTask = new FolderNameLoadTask(this);
            folderNameLoadTask.execute();
        }
    }

    @Override
    public boolean onBackPressed() {
        Analytics.logEvent("Menu_AddBookmark_Back");
        return false;
    }
}
