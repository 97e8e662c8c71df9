package com.fenvoro.app.settings;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class DebugSettingsDialog_ViewBinding implements Unbinder {

    /**
     * Uses the decor view, which requires the content to be set already.
     */
    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog debugSettingsDialog) {
        this(debugSettingsDialog, debugSettingsDialog.getWindow().getDecorView());
    }

    /**
     * Throws if the toolbar, list or layout view is missing or has the wrong type.
     */
    public DebugSettingsDialog_ViewBinding(DebugSettingsDialog debugSettingsDialog, View view) {
        debugSettingsDialog.mPuffinToolbar = ViewBinder.findRequiredViewAsType(view, R.id.toolbar, "field 'mPuffinToolbar'", PuffinToolbar.class);
        debugSettingsDialog.mSettingsRecyclerView = ViewBinder.findRequiredViewAsType(view, R.id.settings_list, "field 'mSettingsRecyclerView'", RecyclerView.class);
        debugSettingsDialog.mSettingsLayout = ViewBinder.findRequiredView(view, R.id.settings_layout, "field 'mSettingsLayout'");
    }
}
