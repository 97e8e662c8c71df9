/*
 * Extends the base toolbar binding: the constructor lets the superclass bind its fields first and
 * then assigns the six phone-specific views by id. unbind clears these six and then hands over to
 * the superclass unbind.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.app.view.searchTag.SearchTagView;
import com.fenvoro.puffinAcademy.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.ViewBinder;

public class PhoneWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
  private PhoneWebPageToolbar target;

  public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target) {
    this(target, target);
  }

  public PhoneWebPageToolbar_ViewBinding(PhoneWebPageToolbar target, View source) {
    // The superclass binding runs first, so base-class fields are already set before the
    // phone-specific fields are assigned.
    super(target, source);
    this.target = target;

    target.mWebTitleTextView = ViewBinder.findRequiredViewAsType(source, R.id.webTitleTextView, "field 'mWebTitleTextView'", TextView.class);
    target.mRefreshBtn = ViewBinder.findRequiredView(source, R.id.refreshBtn, "field 'mRefreshBtn'");
    target.mIncognitoView = ViewBinder.findRequiredView(source, R.id.incognitoBtn, "field 'mIncognitoView'");
    target.mUrlView = ViewBinder.findRequiredView(source, R.id.urlView, "field 'mUrlView'");
    target.mSearchTagView = ViewBinder.findRequiredViewAsType(source, R.id.searchTagView, "field 'mSearchTagView'", SearchTagView.class);
    target.mAddTabBtn = ViewBinder.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
  }

  /**
   * Clears the bound views from the target; a second call throws.
   */
  @Override
  public void unbind() {
    // A second call throws here, before super.unbind is reached, so this path clears the base
    // binding only once.
    PhoneWebPageToolbar target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mWebTitleTextView = null;
    target.mRefreshBtn = null;
    target.mIncognitoView = null;
    target.mUrlView = null;
    target.mSearchTagView = null;
    target.mAddTabBtn = null;
    // Called last, after this class has cleared its own target and fields.
    super.unbind();
  }
}
