/*
 * Fills AddShortcutFragment's view fields from the inflated layout. Each view is looked up by id
 * in source, cast to the field's type and labelled with the field it fills. unbind does nothing,
 * so the fragment keeps its view references.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class AddShortcutFragment_ViewBinding implements Unbinder {
  public AddShortcutFragment_ViewBinding(AddShortcutFragment target, View source) {
    target.mToolbar = ViewBinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", PuffinToolbar.class);
    target.mTitleText = ViewBinder.findRequiredViewAsType(source, R.id.titleText, "field 'mTitleText'", EditText.class);
    target.mUrlText = ViewBinder.findRequiredViewAsType(source, R.id.urlText, "field 'mUrlText'", EditText.class);
    // Looked up but not stored; the fragment has no such field.
    ViewBinder.findRequiredView(source, R.id.urlTitle, "field 'mUrlTitle'");
    // The icon id comes from butterknife's resources, not the app's.
    target.mIcon = ViewBinder.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'mIcon'", ImageView.class);
    target.mCustomIconButton = ViewBinder.findRequiredViewAsType(source, R.id.customIcon, "field 'mCustomIconButton'", Button.class);
    target.mLoadingIcon = ViewBinder.findRequiredViewAsType(source, R.id.add_shortcut_loading_progress, "field 'mLoadingIcon'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
