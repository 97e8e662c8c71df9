/*
 * Finds the toolbar, settings list and settings layout in a dialog's view tree, the decor view by
 * default, and stores them in the dialog's fields. unbind clears them again.
 */
package com.fenvoro.app.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class DebugSettingsDialog_ViewBinding implements Unbinder {
    private DebugSettingsDialog target;


    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog debugSettingsDialog) {
        this(debugSettingsDialog, debugSettingsDialog.getWindow().getDecorView());
    }

    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog debugSettingsDialog, View view) {
        this.target = debugSettingsDialog;
        // The toolbar and the list are fetched with their classes for a typed lookup, while the
        // layout is fetched as a plain View.
        debugSettingsDialog.mPuffinToolbar = ViewBinder.findRequiredViewAsType(view, R.id.toolbar, "field 'mPuffinToolbar'", PuffinToolbar.class);
        debugSettingsDialog.mSettingsRecyclerView = ViewBinder.findRequiredViewAsType(view, R.id.settings_list, "field 'mSettingsRecyclerView'", RecyclerView.class);
        debugSettingsDialog.mSettingsLayout = ViewBinder.findRequiredView(view, R.id.settings_layout, "field 'mSettingsLayout'");
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        DebugSettingsDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind reaches the exception.
        this.target = null;
        target.mPuffinToolbar = null;
        target.mSettingsRecyclerView = null;
        target.mSettingsLayout = null;
    }
}
