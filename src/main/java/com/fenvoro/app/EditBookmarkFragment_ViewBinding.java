/*
 * Fills EditBookmarkFragment's folder row, folder label, toolbar and text fields from the inflated
 * layout by id, casting each to the field's type. unbind does nothing, so the references stay set.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class EditBookmarkFragment_ViewBinding implements Unbinder {
  public EditBookmarkFragment_ViewBinding(EditBookmarkFragment target, View source) {
    target.mFolderView = ViewBinder.findRequiredView(source, R.id.folder, "field 'mFolderView'");
    target.mFolderTextView = ViewBinder.findRequiredViewAsType(source, R.id.folderText, "field 'mFolderTextView'", TextView.class);
    target.mToolbar = ViewBinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
    target.mTitleText = ViewBinder.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", EditText.class);
    target.mUrlText = ViewBinder.findRequiredViewAsType(source, R.id.urlText, "field 'mUrlText'", EditText.class);
    // Looked up but not stored; the fragment has no matching field.
    ViewBinder.findRequiredView(source, R.id.urlTitle, "field 'mUrlTitle'");
  }

  @Override
  public void unbind() {
  }
}
