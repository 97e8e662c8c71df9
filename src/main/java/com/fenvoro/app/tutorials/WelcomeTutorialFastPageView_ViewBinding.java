package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

/**
 * Binds the page's agree view and report checkbox. Both are required by the page layout.
 */
public class WelcomeTutorialFastPageView_ViewBinding implements Unbinder {
    public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView target) {
        // The page view itself is the search root for its own children.
        this(target, target);
    }

    public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView target, View source) {
        target.mAgree = ViewBinder.findRequiredView(source, R.id.welcome_tutorial_agree, "field 'mAgree'");
        target.mReport = ViewBinder.findRequiredViewAsType(source, R.id.welcome_tutorial_report, "field 'mReport'", CheckBox.class);
    }
}
