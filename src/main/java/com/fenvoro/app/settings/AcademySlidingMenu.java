/*
 * Sliding menu variant that always hides the data-saving layout and the first divider. On the
 * basic plan it also hides the top bar and the second divider. setIncognito only stores the flag.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppState;
import unnamed.PlanInfo;

public class AcademySlidingMenu extends SlidingMenu {

    public View mMenuDivider1;

    public View mMenuTopBar;

    public View mMenuDivider2;

    public AcademySlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDataSavingLayout.setVisibility(GONE);
        mMenuDivider1.setVisibility(GONE);

        if(AppState.instance.getCurrentPlanId() == PlanInfo.Plan.BASIC.ordinal()) {
            mMenuTopBar.setVisibility(GONE);
            mMenuDivider2.setVisibility(GONE);
        }
    }

    @Override
    public void setIncognito(boolean isIncognito) {
        // Overrides without calling super, so only the incognito field is updated.
        incognito = isIncognito;
    }
}
