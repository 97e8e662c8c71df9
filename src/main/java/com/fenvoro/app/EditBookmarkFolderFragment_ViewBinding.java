/*
 * Fills EditBookmarkFolderFragment's list and toolbar fields from the inflated layout by id,
 * casting each to its type; unbind does nothing, so the references stay set.
 */
package com.fenvoro.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class EditBookmarkFolderFragment_ViewBinding implements Unbinder {
  public EditBookmarkFolderFragment_ViewBinding(EditBookmarkFolderFragment target, View source) {
    target.mRecyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = ViewBinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
  }

  @Override
  public void unbind() {
  }
}
