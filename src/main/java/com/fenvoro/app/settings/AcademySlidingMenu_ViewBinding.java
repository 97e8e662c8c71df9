package com.fenvoro.app.settings;

import android.view.View;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class AcademySlidingMenu_ViewBinding extends SlidingMenu_ViewBinding {

    /**
     * Binds the base menu views first, then the three views this subclass adds.
     */
    public AcademySlidingMenu_ViewBinding(AcademySlidingMenu view) {
        this(view, view);
    }

    public AcademySlidingMenu_ViewBinding(AcademySlidingMenu view, View source) {
        super(view, source);

        view.mMenuDivider1 = ViewBinder.findRequiredView(source, R.id.menu_divider_1, "field 'mMenuDivider1'");
        view.mMenuTopBar = ViewBinder.findRequiredView(source, R.id.menu_top_bar, "field 'mMenuTopBar'");
        view.mMenuDivider2 = ViewBinder.findRequiredView(source, R.id.menu_divider_2, "field 'mMenuDivider2'");
    }
}
