/*
 * Assigns mActionBtn, mTitle and mView of a NoConnectionSimpleView by id from a source view, and
 * unbind sets them back to null. The one-argument constructor binds the target against itself.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class NoConnectionSimpleView_ViewBinding implements Unbinder {
  private NoConnectionSimpleView target;

  public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target) {
    this(target, target);
  }

  public NoConnectionSimpleView_ViewBinding(NoConnectionSimpleView target, View source) {
    this.target = target;
    target.mActionBtn = ViewBinder.findRequiredViewAsType(source, R.id.connection_action, "field 'mActionBtn'", TextView.class);
    target.mTitle = ViewBinder.findRequiredViewAsType(source, butterknife.R.id.title, "field 'mTitle'", TextView.class);
    // mView is bound as a plain View because setError changes only its background and padding.
    target.mView = ViewBinder.findRequiredView(source, R.id.no_connection_simple_view, "field 'mView'");
  }

  /**
   * Clears the bound views from the target; a second call throws.
   */
  @Override
  public void unbind() {
    NoConnectionSimpleView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first means a repeated unbind stops at the null check above rather than
    // clearing the fields again.
    this.target = null;
    target.mActionBtn = null;
    target.mTitle = null;
    target.mView = null;
  }
}
