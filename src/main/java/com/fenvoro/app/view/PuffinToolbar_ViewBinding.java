/*
 * Fills PuffinToolbar's title, back-button and right-button fields with views looked up by id
 * under a root view, and unbind sets them back to null; ButterKnife.bind finds this class by the
 * target's class name plus _ViewBinding.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class PuffinToolbar_ViewBinding implements Unbinder {
  private PuffinToolbar target;

  public PuffinToolbar_ViewBinding(PuffinToolbar view) {
    // The toolbar serves as its own root for the id lookups.
    this(view, view);
  }

  public PuffinToolbar_ViewBinding(PuffinToolbar view, View resources) {
    this.target = view;
    view.mToolbarTitle = ViewBinder.findRequiredViewAsType(resources, R.id.toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    view.mBackBtn = ViewBinder.findRequiredView(resources, R.id.backBtn, "field 'mBackBtn'");
    view.mRightBtn = ViewBinder.findRequiredViewAsType(resources, R.id.rightBtn, "field 'mRightBtn'", TextView.class);
  }

  /**
   * Clears the bound views from the target; a second call throws.
   */
  @Override
  public void unbind() {
    PuffinToolbar target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields is what makes any later unbind fail the check above.
    this.target = null;
    target.mToolbarTitle = null;
    target.mBackBtn = null;
    target.mRightBtn = null;
  }
}
