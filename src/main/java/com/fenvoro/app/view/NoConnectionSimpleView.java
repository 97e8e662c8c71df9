/*
 * Compact status strip. setError first resets every property it changes: the button is hidden, the
 * title centered, the background set to the default and the vertical padding set to 4dp. It then
 * applies overrides for a few state ordinals and finally builds the title text. Because of the
 * reset, each call fully replaces the look left by the previous state.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.PuffinStatusView;
import unnamed.SimpleViewActionClickListener;

/**
 * Compact view showing a connection state message.
 */
public class NoConnectionSimpleView extends PuffinStatusView {

    public TextView mTitle;

    public TextView mActionBtn;

    public View mView;

    public NoConnectionSimpleView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_no_connection_simple, this);

        // Binds mTitle, mActionBtn and mView through NoConnectionSimpleView_ViewBinding; it must
        // follow the inflate and come before the listener setup.
        ButterKnife.bind(this, this);

        mActionBtn.setOnClickListener(new SimpleViewActionClickListener(this));
    }

    private void setGravityTo(int gravity) {
        mTitle.setGravity(gravity);
    }

    /**
     * Overrides the parent's onDestroy with no action.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void setError(Error state) {
        mState = state;
        // reset all
        mActionBtn.setVisibility(View.GONE);
        setGravityTo(Gravity.CENTER);
        mView.setBackgroundResource(R.color.puffin_default_main_text);
        // Left and right padding are copied from this view's own padding onto mView. The dimension
        // values are floats truncated to whole pixels.
        mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_4_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_4_dp));

        // By ordinal: 4 and 5 get the warning background, and 3 gets taller 16dp padding. 2 gets a
        // send-log button, a start-aligned title and 16dp padding, while 6 gets a reconnect button
        // and a start-aligned title with the default 4dp padding. All other ordinals keep the
        // reset look.
        switch (mState.ordinal()) {
            case 4:
            case 5:
                mView.setBackgroundResource(R.color.puffin_default_warning_bg);
                break;
            case 3:
                mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_16_dp),
                        getPaddingRight(), (int) getResources().getDimension(R.dimen.size_16_dp));
                break;
            case 2:
                mActionBtn.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.connection_error_action_send_log);
                setGravityTo(Gravity.START);
                mView.setPadding(getPaddingLeft(), (int) getResources().getDimension(R.dimen.size_16_dp), getPaddingRight(), (int) getResources().getDimension(R.dimen.size_16_dp));
                break;
            case 6:
                mActionBtn.setVisibility(View.VISIBLE);
                mActionBtn.setText(R.string.connection_error_action_reconnect);
                setGravityTo(Gravity.START);
                break;
        }

        String title = getContext().getString(mState.titleRes);
        // A messageRes of 0 means there is no message. Otherwise the message is appended after a
        // space on tablets and after a line break elsewhere, so title "Offline" and message
        // "Retrying" read "Offline Retrying" on one line or as two lines.
        if (mState.messageRes != 0) {
            title = new StringBuilder(title)
                    .append(LemonUtilities.isTablet() ? " " : "\n")
                    .append(getContext().getString(mState.messageRes)).toString();
        }
        mTitle.setText(title);
    }
}
