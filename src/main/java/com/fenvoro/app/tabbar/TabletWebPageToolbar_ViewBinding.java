/*
 * Binds the tablet toolbar fields after the superclass binds the base WebPageToolbar fields.
 * unbind nulls these fields and then unbinds the superclass.
 */
package com.fenvoro.app.tabbar;

import android.view.View;

import com.fenvoro.app.view.WebPageToolbar_ViewBinding;
import com.fenvoro.puffinAcademy.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.ViewBinder;

public class TabletWebPageToolbar_ViewBinding extends WebPageToolbar_ViewBinding {
    /**
     * Null after unbind; this binding's own already-unbound marker.
     */
    private TabletWebPageToolbar target;

    public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar tabletWebPageToolbar) {
        this(tabletWebPageToolbar, tabletWebPageToolbar);
    }

    public TabletWebPageToolbar_ViewBinding(TabletWebPageToolbar tabletWebPageToolbar, View view) {
        super(tabletWebPageToolbar, view);
        this.target = tabletWebPageToolbar;
        // The typed lookups require the add-tab view to be a FontIconView and the strip to be a
        // TabletToolbarRecyclerView.
        tabletWebPageToolbar.mAddTabBtn = ViewBinder.findRequiredViewAsType(view, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
        tabletWebPageToolbar.mToolbarRecyclerView = ViewBinder.findRequiredViewAsType(view, R.id.toolbarRecyclerView, "field 'mToolbarRecyclerView'", TabletToolbarRecyclerView.class);
        // The back and next buttons are bound as plain Views.
        tabletWebPageToolbar.mBackBtn = ViewBinder.findRequiredView(view, R.id.backBtn, "field 'mBackBtn'");
        tabletWebPageToolbar.mNextBtn = ViewBinder.findRequiredView(view, R.id.nextBtn, "field 'mNextBtn'");
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        TabletWebPageToolbar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second call fails at the check above.
        this.target = null;
        target.mAddTabBtn = null;
        target.mToolbarRecyclerView = null;
        target.mBackBtn = null;
        target.mNextBtn = null;
        // The superclass is unbound after this level, clearing the base toolbar fields last.
        super.unbind();
    }
}
