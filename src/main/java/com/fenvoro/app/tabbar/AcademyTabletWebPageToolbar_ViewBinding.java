/*
 * Extends the tablet toolbar binding. The superclass binds the base toolbar fields first, then
 * this class binds the close, refresh and title views. It also attaches the close and refresh
 * click listeners, each given this binding and the toolbar. unbind removes those listeners, nulls
 * its own fields and then unbinds the superclass, which keeps its own target and throws on its own
 * second call.
 */
package com.fenvoro.app.tabbar;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;

import unnamed.CloseBtnClickListener;
import unnamed.RefreshBtnClickListener;
import unnamed.ViewBinder;

public class AcademyTabletWebPageToolbar_ViewBinding extends TabletWebPageToolbar_ViewBinding {
    /**
     * Kept apart from the superclass target, so each level tracks its own unbound state.
     */
    private AcademyTabletWebPageToolbar target;

    public AcademyTabletWebPageToolbar_ViewBinding(AcademyTabletWebPageToolbar academyTabletWebPageToolbar) {
        this(academyTabletWebPageToolbar, academyTabletWebPageToolbar);
    }

    public AcademyTabletWebPageToolbar_ViewBinding(AcademyTabletWebPageToolbar academyTabletWebPageToolbar, View view) {
        super(academyTabletWebPageToolbar, view);
        this.target = academyTabletWebPageToolbar;
        // The description names both the field and the click method onClose that the button
        // serves.
        academyTabletWebPageToolbar.mCloseBtn = ViewBinder.findRequiredView(view, R.id.closeBtn, "field 'mCloseBtn' and method 'onClose'");
        academyTabletWebPageToolbar.mCloseBtn.setOnClickListener(new CloseBtnClickListener(this, academyTabletWebPageToolbar));
        academyTabletWebPageToolbar.mRefreshBtn = ViewBinder.findRequiredView(view, R.id.refreshBtn, "field 'mRefreshBtn' and method 'onRefresh'");
        academyTabletWebPageToolbar.mRefreshBtn.setOnClickListener(new RefreshBtnClickListener(this, academyTabletWebPageToolbar));
        academyTabletWebPageToolbar.mTitleView = ViewBinder.findRequiredViewAsType(view, R.id.titleView, "field 'mTitleView'", TextView.class);
    }

    /**
     * Clears the bound views and the click listeners set here; a second call throws.
     */
    @Override
    public void unbind() {
        AcademyTabletWebPageToolbar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The listeners are removed while the fields still point at the buttons; nulling the
        // fields first would make these calls throw.
        target.mCloseBtn.setOnClickListener(null);
        target.mRefreshBtn.setOnClickListener(null);
        target.mCloseBtn = null;
        target.mRefreshBtn = null;
        target.mTitleView = null;
        // The superclass is unbound last, so the base toolbar fields are cleared after these.
        super.unbind();
    }
}
