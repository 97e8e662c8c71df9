/*
 * Shows the bookmark folders in a vertical list so the user can pick a location. setupViews reads
 * the caller's arguments, builds the adapter from the parent id, and wires the toolbar buttons to
 * listeners that receive this fragment. getAdapter lets such helpers reach the adapter. onDestroy
 * closes the adapter's cursor before the fragment is torn down.
 */
package com.fenvoro.app;

import android.database.Cursor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinAcademy.R;

import unnamed.BookmarkFolderAdapter;
import unnamed.FolderBackClickListener;
import unnamed.FolderSelectListener;
import unnamed.BaseFragment;

public class EditBookmarkFolderFragment extends BaseFragment {
    public RecyclerView mRecyclerView;
    public PuffinToolbar mToolbar;
    public BookmarkFolderAdapter mAdapter;

    public static BookmarkFolderAdapter getAdapter(EditBookmarkFolderFragment fragment) {
        return fragment.mAdapter;
    }

    @Override
    public void setupViews() {
        // Arguments must be present, since every value is read from them.
        String url = getArguments().getString("URL");
        String title = getArguments().getString("TITLE");
        int parentId = getArguments().getInt("PARENT_ID");
        int myId = getArguments().getInt("MY_ID");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new BookmarkFolderAdapter(parentId);
        mRecyclerView.setAdapter(mAdapter);

        mToolbar.setTitle(getString(R.string.location));
        mToolbar.setBackButton(new FolderBackClickListener(this));
        mToolbar.setRightButton(new FolderSelectListener(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_edit_bookmark_folder;
    }

    @Override
    public void onDestroy() {
        BookmarkFolderAdapter adapter = this.mAdapter;
        Cursor cursor = adapter.cursor;
        if (cursor != null) {
            cursor.close();
            // Nulled after closing so that no later code reuses or re-closes the closed cursor.
            adapter.cursor = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
