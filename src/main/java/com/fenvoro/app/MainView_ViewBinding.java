/*
 * Wires the views of a MainView's layout into its fields, and later clears them. Each view is
 * looked up by resource id under a source view and typed as the widget class its field expects.
 * The constructor fills the fields once. unbind clears the same fields and can run only once per
 * binding object.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenvoro.app.view.FindInPageView;
import com.fenvoro.app.view.PuffinProgressBar;
import com.fenvoro.app.view.WebPageToolbar;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

/**
 * Binds views of MainView
 */

public class MainView_ViewBinding implements Unbinder {
    private MainView target;

    /**
     * Uses the MainView itself as the lookup root, so every id must be found among its own
     * descendants.
     */
    public MainView_ViewBinding(MainView target) {
        this(target, target);
    }

    /**
     * Keeps target so that unbind can later clear the same object's fields.
     */
    public MainView_ViewBinding(MainView target, View source) {
        this.target = target;
        // The result is not stored, so unbind has no field to clear for this lookup.
        ViewBinder.findRequiredViewAsType(source, R.id.main_view, "field 'mMainView'",
                RelativeLayout.class);
        target.mToolbar = ViewBinder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
                WebPageToolbar.class);
        target.mPageHolder = ViewBinder.findRequiredViewAsType(source, R.id.pageHolder, "field 'mPageHolder'",
                FrameLayout.class);
        target.mControlHolder = ViewBinder.findRequiredViewAsType(source, R.id.controlHolder, "field 'mControlHolder'",
                FrameLayout.class);
        target.mNoConnectionViewHolder = ViewBinder.findRequiredViewAsType(source, R.id.noConnectionViewHolder,
                "field 'mNoConnectionViewHolder'", FrameLayout.class);
        target.mProgressBar = ViewBinder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'",
                PuffinProgressBar.class);
        target.mFindInPageView = ViewBinder.findRequiredViewAsType(source, R.id.find_in_page_view, "field 'mFindInPageView'",
                FindInPageView.class);

        // Bound with no type cast, so the field receives the plain View that was found.
        target.mCopyPasteToolBar = ViewBinder.findRequiredView(source, R.id.copy_paste_tool_bar, "field 'mCopyPasteToolBar'");
        // Looked up but not stored; unbind has no matching line to clear.
        ViewBinder.findRequiredView(source, R.id.copy_paste_button_list, "field 'mCopyPastebuttonList'");
        target.mSelectAllBtn = ViewBinder.findRequiredViewAsType(source, R.id.selectAllBtn, "field 'mSelectAllBtn'",
                TextView.class);
        target.mPasteBtn = ViewBinder.findRequiredViewAsType(source, R.id.pasteBtn, "field 'mPasteBtn'",
                TextView.class);
        target.mCutBtn = ViewBinder.findRequiredViewAsType(source, R.id.cutBtn, "field 'mCutBtn'",
                TextView.class);
        target.mCopyBtn = ViewBinder.findRequiredViewAsType(source, R.id.copyBtn, "field 'mCopyBtn'",
                TextView.class);
        target.mDismissBtn = ViewBinder.findRequiredViewAsType(source, R.id.dismissBtn, "field 'mDismissBtn'",
                TextView.class);

        target.mToolPageView = ViewBinder.findRequiredViewAsType(source, R.id.tool_page_view, "field 'mToolPageView'",
                LinearLayout.class);
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        // Copies the target to a local so the field can be nulled before the view fields are
        // cleared.
        MainView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this first marks the binding as spent; any later call then takes the throwing
        // branch above.
        this.target = null;
        target.mToolbar = null;
        target.mPageHolder = null;
        target.mControlHolder = null;
        target.mNoConnectionViewHolder = null;
        target.mProgressBar = null;
        target.mFindInPageView = null;
        target.mCopyPasteToolBar = null;
        target.mSelectAllBtn = null;
        target.mPasteBtn = null;
        target.mCutBtn = null;
        target.mCopyBtn = null;
        target.mDismissBtn = null;
        target.mToolPageView = null;
    }
}
