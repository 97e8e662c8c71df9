/*
 * setError stores the new state and hides the action button and the message. Only the state at
 * ordinal 2 shows them again, with the send-log label, and every state sets the title from its
 * titleRes.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.puffinAcademy.R;

import unnamed.PuffinStatusView;
import unnamed.FullViewActionClickListener;

/**
 * Full-size view showing a connection state message.
 */
public class NoConnectionFullView extends PuffinStatusView {
    private static final String LOGTAG = NoConnectionFullView.class.getCanonicalName();

    public TextView mTitle;

    public TextView mMsg;

    public Button mActionBtn;

    public NoConnectionFullView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_no_connection_full, this);

        // ButterKnife.bind fills mTitle, mMsg and mActionBtn through
        // NoConnectionFullView_ViewBinding. It must run after the inflate and before mActionBtn is
        // used on the next line.
        ButterKnife.bind(this, this);

        mActionBtn.setOnClickListener(new FullViewActionClickListener(this));
    }

    @Override
    public void setError(Error state) {
        mState = state;

        // hide all
        mActionBtn.setVisibility(View.GONE);
        mMsg.setVisibility(View.GONE);

        // Matches on ordinal, so reordering the Error constants changes which state shows the
        // button.
        switch (mState.ordinal()) {
            case 2:
                mActionBtn.setText(R.string.connection_error_action_send_log);
                mActionBtn.setVisibility(View.VISIBLE);
                mMsg.setVisibility(View.VISIBLE);
                break;
        }

        mTitle.setText(mState.titleRes);
    }
}
