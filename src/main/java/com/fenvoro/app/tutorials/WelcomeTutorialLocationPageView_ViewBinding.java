/*
 * Binds the required compound button with id welcome_tutorial_location from the source view into
 * the page's mLocation field. The one-argument constructor uses the page itself as the source, and
 * unbind leaves the field set.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class WelcomeTutorialLocationPageView_ViewBinding implements Unbinder {
    public WelcomeTutorialLocationPageView_ViewBinding(WelcomeTutorialLocationPageView target) {
        this(target, target);
    }

    public WelcomeTutorialLocationPageView_ViewBinding(WelcomeTutorialLocationPageView target, View source) {
        target.mLocation = ViewBinder.findRequiredViewAsType(source, R.id.welcome_tutorial_location, "field 'mLocation'", CompoundButton.class);
    }

    public void unbind() {
    }
}
