/*
 * Fills the view fields of a SlidingMenu by looking up required views by id under a root view, and
 * clears them again in unbind. The one-argument constructor uses the menu itself as that root. The
 * fields stay set until unbind, which can succeed only once per binding.
 */
package com.fenvoro.app.settings;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class SlidingMenu_ViewBinding implements Unbinder {
    /**
     * Holds the menu whose fields were filled; a null value marks this binding as already unbound.
     */
    private SlidingMenu target;

    public SlidingMenu_ViewBinding(SlidingMenu slidingMenu) {
        this(slidingMenu, slidingMenu);
    }

    public SlidingMenu_ViewBinding(SlidingMenu slidingMenu, View view) {
        this.target = slidingMenu;
        // Typed lookup: the view with this id must be a SmallDataSavingsCircleView. The string
        // names the field being filled.
        slidingMenu.mCircleView = ViewBinder.findRequiredViewAsType(view, R.id.circleView, "field 'mCircleView'", SmallDataSavingsCircleView.class);
        slidingMenu.mMenuGrid = ViewBinder.findRequiredViewAsType(view, R.id.menuGrid, "field 'mMenuGrid'", MenuRecyclerView.class);
        // Untyped lookups for the button views, which the menu only uses as plain Views.
        slidingMenu.mStartPageBtn = ViewBinder.findRequiredView(view, R.id.startPageBtn, "field 'mStartPageBtn'");
        slidingMenu.mBookmarkBtn = ViewBinder.findRequiredView(view, R.id.bookmarkBtn, "field 'mBookmarkBtn'");
        slidingMenu.mHistoryBtn = ViewBinder.findRequiredView(view, R.id.historyBtn, "field 'mHistoryBtn'");
        slidingMenu.mDownloadBtn = ViewBinder.findRequiredView(view, R.id.downloadBtn, "field 'mDownloadBtn'");
        slidingMenu.mSettingsBtn = ViewBinder.findRequiredView(view, R.id.settingsBtn, "field 'mSettingsBtn'");
        slidingMenu.mDataSavingLayout = ViewBinder.findRequiredView(view, R.id.dataSavingLayout, "field 'mDataSavingLayout'");
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        SlidingMenu target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields means a later call hits the null check above.
        // Nulling each field then drops the menu's references to its child views.
        this.target = null;
        target.mCircleView = null;
        target.mMenuGrid = null;
        target.mStartPageBtn = null;
        target.mBookmarkBtn = null;
        target.mHistoryBtn = null;
        target.mDownloadBtn = null;
        target.mSettingsBtn = null;
        target.mDataSavingLayout = null;
    }
}
