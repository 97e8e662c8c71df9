/*
 * Assigns the three views of a NoConnectionFullView by id from a source view, and unbind clears
 * them again. The one-argument constructor uses the target itself as the source.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewBinder;

public class NoConnectionFullView_ViewBinding implements Unbinder {
  private NoConnectionFullView target;

  public NoConnectionFullView_ViewBinding(NoConnectionFullView target) {
    this(target, target);
  }

  public NoConnectionFullView_ViewBinding(NoConnectionFullView target, View source) {
    this.target = target;
    // The title id comes from butterknife.R, while the other two come from the app's R class; each
    // description string names the field being bound.
    target.mTitle = ViewBinder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mMsg = ViewBinder.findRequiredViewAsType(source, com.fenvoro.puffinAcademy.R.id.msg, "field 'mMsg'", TextView.class);
    target.mActionBtn = ViewBinder.findRequiredViewAsType(source, com.fenvoro.puffinAcademy.R.id.btn_action, "field 'mActionBtn'", Button.class);
  }

  /**
   * Clears the bound views from the target; a second call throws.
   */
  @Override
  public void unbind() {
    NoConnectionFullView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target reference is cleared before the fields, so the null check above is what stops a
    // repeated call.
    this.target = null;
    target.mTitle = null;
    target.mMsg = null;
    target.mActionBtn = null;
  }
}
