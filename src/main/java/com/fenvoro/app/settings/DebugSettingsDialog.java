/*
 * Settings dialog that is centered, wrap-sized and padded on tablets, and full-screen on other
 * devices. It binds a toolbar titled with the settings string and given a right button listener,
 * and fills a vertical list with a SlidingMenuAdapter.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenvoro.app.view.PuffinToolbar;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.DebugSettingsRightButtonListener;
import unnamed.SlidingMenuAdapter;

public class DebugSettingsDialog extends Dialog{
    public PuffinToolbar mPuffinToolbar;
    public RecyclerView mSettingsRecyclerView;
    public View mSettingsLayout;

    public DebugSettingsDialog(Context context) {
        // The style has to be chosen in the super call, so isTablet is checked again below for the
        // window layout and the padding.
        super(context,
                LemonUtilities.isTablet() ? R.style.CenterDialog : R.style.SlideUpDownDialog);

        if (LemonUtilities.isTablet()) {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_debug_settings, null);
        setContentView(view);
        // Binds against the inflated view rather than the decor view, and must come before the
        // padding code that uses mSettingsLayout.
        ButterKnife.bind(this, view);
        if (LemonUtilities.isTablet()) {
            int padding = LemonUtilities.getPixelSize(R.dimen.size_8_dp);
            mSettingsLayout.setPadding(padding, padding, padding, padding);
        }

        mPuffinToolbar.setTitle(getContext().getString(R.string.settings));
        mPuffinToolbar.setRightButton(new DebugSettingsRightButtonListener(this));

        mSettingsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSettingsRecyclerView.setAdapter(new SlidingMenuAdapter(context,
                1,
                null,
                null));
    }
}
