/*
 * Binds the fast page's agree view and report checkbox by id, and clears both on unbind. The
 * one-argument constructor passes the page itself as the root to search.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class WelcomeTutorialFastPageView_ViewBinding implements Unbinder {
    private WelcomeTutorialFastPageView target;

    public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView target) {
        this(target, target);
    }

    public WelcomeTutorialFastPageView_ViewBinding(WelcomeTutorialFastPageView target, View source) {
        this.target = target;
        target.mAgree = ViewBinder.findRequiredView(source, R.id.welcome_tutorial_agree, "field 'mAgree'");
        // The checkbox is fetched with CheckBox.class because its field is typed CheckBox, while
        // the agree view stays a plain View.
        target.mReport = ViewBinder.findRequiredViewAsType(source, R.id.welcome_tutorial_report, "field 'mReport'", CheckBox.class);
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        WelcomeTutorialFastPageView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mAgree = null;
        target.mReport = null;
    }
}
