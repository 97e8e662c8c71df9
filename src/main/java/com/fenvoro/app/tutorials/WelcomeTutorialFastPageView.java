/*
 * A tutorial step whose agree view and report checkbox are either both hidden or shown with the
 * checkbox preset from reportChecked. isReportChecked reads the box's live state, so it reflects
 * later taps.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.fenvoro.puffinAcademy.R;

import unnamed.TutorialStepView;

public class WelcomeTutorialFastPageView extends TutorialStepView {
    public View mAgree;
    public CheckBox mReport;

    public WelcomeTutorialFastPageView(Context context, TutorialStepListener listener,
            boolean showReportCheckBox, boolean reportChecked) {
        super(context, listener);

        // Both views are read straight after super returns, so they must already be set by then.
        if (showReportCheckBox) {
            mReport.setChecked(reportChecked);
        } else {
            mAgree.setVisibility(View.GONE);
            mReport.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_fast;
    }

    public boolean isReportChecked() {
        return mReport.isChecked();
    }
}
