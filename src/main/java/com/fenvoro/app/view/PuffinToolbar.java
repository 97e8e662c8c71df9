/*
 * A title bar with an optional back button and an optional right-hand text button, each made
 * visible only when a caller gives it a click listener. The right button's listener is kept in a
 * field so setRightButtonEnabled can detach it while disabled and reattach it later.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

public class PuffinToolbar extends RelativeLayout {
    public TextView mToolbarTitle;
    public View mBackBtn;
    public TextView mRightBtn;

    public OnClickListener rightClickListener;

    public PuffinToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true must come before binding, because binding finds the
        // title and buttons by id among the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_puffin_toolbar, this, true);
        ButterKnife.bind(this, this);

        // A clickable layout consumes touches, so taps on the toolbar's empty areas do not fall
        // through to views beneath it.
        setClickable(true);
    }

    public void setBackButton(OnClickListener clickListener) {
        mBackBtn.setVisibility(VISIBLE);
        mBackBtn.setOnClickListener(clickListener);
    }

    public void setRightButton(OnClickListener clickListener) {
        mRightBtn.setVisibility(VISIBLE);
        this.rightClickListener = clickListener;
        mRightBtn.setOnClickListener(rightClickListener);
    }

    /**
     * Enabling restores the main color and the listener stored by setRightButton, and disabling
     * greys the text and removes the listener so taps do nothing; enabling before setRightButton
     * attaches a null listener.
     */
    public void setRightButtonEnabled(boolean enabled) {
        if (enabled) {
            int color = LemonUtilities.getColor(R.color.puffin_global_main_color, null);
            mRightBtn.setTextColor(color);
            mRightBtn.setOnClickListener(rightClickListener);
        } else {
            mRightBtn.setTextColor(Color.GRAY);
            mRightBtn.setOnClickListener(null);
        }
    }

    public void setTitle(String title) {
        mToolbarTitle.setText(title);
    }
}
