/*
 * Binds the dialog's close button, content view, hidden icon and progress bar from a view tree, by
 * default the window's decor view. unbind nulls all four fields.
 */
package com.fenvoro.app.settings;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class ChestnutMenuDialog_ViewBinding implements Unbinder {
    private ChestnutMenuDialog target;


    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog chestnutMenuDialog) {
        // The views are found in the decor view only if the dialog's setContentView has already
        // run.
        this(chestnutMenuDialog, chestnutMenuDialog.getWindow().getDecorView());
    }

    public ChestnutMenuDialog_ViewBinding(ChestnutMenuDialog chestnutMenuDialog, View view) {
        this.target = chestnutMenuDialog;
        chestnutMenuDialog.mCloseBtn = ViewBinder.findRequiredView(view, R.id.closeBtn, "field 'mCloseBtn'");
        chestnutMenuDialog.mChestnutContentView = ViewBinder.findRequiredViewAsType(view, R.id.chestnutContentView, "field 'mChestnutContentView'", ChestnutContentView.class);
        chestnutMenuDialog.mHiddenBtn = ViewBinder.findRequiredView(view, R.id.hidden_icon, "field 'mHiddenBtn'");
        chestnutMenuDialog.mProgressBar = ViewBinder.findRequiredView(view, R.id.loading_progress_bar, "field 'mProgressBar'");
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        ChestnutMenuDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes a second unbind throw instead of clearing the fields
        // twice.
        this.target = null;
        target.mCloseBtn = null;
        target.mChestnutContentView = null;
        target.mHiddenBtn = null;
        target.mProgressBar = null;
    }
}
