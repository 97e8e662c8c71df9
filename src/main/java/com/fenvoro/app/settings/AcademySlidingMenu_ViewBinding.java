/*
 * Adds the two dividers and the top bar to the base sliding-menu binding. unbind clears these
 * three fields first and then hands over to the base unbind for the inherited fields.
 */
package com.fenvoro.app.settings;

import android.view.View;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class AcademySlidingMenu_ViewBinding extends SlidingMenu_ViewBinding {
    private AcademySlidingMenu target;


    public AcademySlidingMenu_ViewBinding(AcademySlidingMenu view) {
        this(view, view);
    }

    public AcademySlidingMenu_ViewBinding(AcademySlidingMenu view, View source) {
        // The base binding runs first, so the inherited fields are set before this subclass's
        // three fields.
        super(view, source);
        this.target = view;

        view.mMenuDivider1 = ViewBinder.findRequiredView(source, R.id.menu_divider_1, "field 'mMenuDivider1'");
        view.mMenuTopBar = ViewBinder.findRequiredView(source, R.id.menu_top_bar, "field 'mMenuTopBar'");
        view.mMenuDivider2 = ViewBinder.findRequiredView(source, R.id.menu_divider_2, "field 'mMenuDivider2'");
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        AcademySlidingMenu target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMenuDivider1 = null;
        target.mMenuTopBar = null;
        target.mMenuDivider2 = null;
        // Runs after this class's target is nulled. A repeated unbind therefore throws above and
        // never reaches the superclass again.
        super.unbind();
    }
}
