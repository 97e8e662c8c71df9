/*
 * Assigns WebPageToolbar's tab-list button and menu button fields from views looked up by id under
 * a root view, typing the first as GotoTabListButton; unbind nulls both fields and the stored
 * target.
 */
package com.fenvoro.app.view;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class WebPageToolbar_ViewBinding implements Unbinder {
  private WebPageToolbar target;

  public WebPageToolbar_ViewBinding(WebPageToolbar view) {
    // The toolbar is its own lookup root.
    this(view, view);
  }

  public WebPageToolbar_ViewBinding(WebPageToolbar view, View resources) {
    this.target = view;
    view.mGotoTabListButton = ViewBinder.findRequiredViewAsType(resources, R.id.gotoTabListBtn, "field 'mGotoTabListButton'", GotoTabListButton.class);
    view.mMenuBtn = ViewBinder.findRequiredView(resources, R.id.menuBtn, "field 'mMenuBtn'");
  }

  /**
   * Clears the bound views from the target; a second call throws.
   */
  @Override
  public void unbind() {
    WebPageToolbar target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeat call fail the check above.
    this.target = null;
    target.mGotoTabListButton = null;
    target.mMenuBtn = null;
  }
}
