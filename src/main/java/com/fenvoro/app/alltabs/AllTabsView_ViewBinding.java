/*
 * Binds AllTabsView's button, seek bar, list and layout fields by resource id, and clears them on
 * unbind. Construction fills the fields, and unbind can run only once per binding.
 */
package com.fenvoro.app.alltabs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.ViewBinder;

public class AllTabsView_ViewBinding implements Unbinder {
    private AllTabsView target;

    public AllTabsView_ViewBinding(AllTabsView target) {
        // The view inflates its layout into itself, so it is also the lookup root.
        this(target, target);
    }

    public AllTabsView_ViewBinding(AllTabsView target, View source) {
        this.target = target;
        target.mLayout = ViewBinder.findRequiredViewAsType(source, R.id.allTabViewLayout, "field 'mLayout'", LinearLayout.class);
        target.mGridRecyclerView = ViewBinder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mGridRecyclerView'", RecyclerView.class);
        target.mAddTabBtn = ViewBinder.findRequiredViewAsType(source, R.id.addTabBtn, "field 'mAddTabBtn'", FontIconView.class);
        target.mIncognitoTabBtn = ViewBinder.findRequiredViewAsType(source, R.id.incognitoTabBtn, "field 'mIncognitoTabBtn'", FontIconView.class);
        target.mDeleteTabBtn = ViewBinder.findRequiredViewAsType(source, R.id.deleteTabBtn, "field 'mDeleteTabBtn'", FontIconView.class);
        target.mScaleDownBtnBtn = ViewBinder.findRequiredViewAsType(source, R.id.scaleDownBtn, "field 'mScaleDownBtnBtn'", FontIconView.class);
        target.mScaleUpBtnBtn = ViewBinder.findRequiredViewAsType(source, R.id.scaleUpBtn, "field 'mScaleUpBtnBtn'", FontIconView.class);
        // Typed as AllTabsSeekBar, so the layout must declare that class for this id.
        target.mSeekbarBtn = ViewBinder.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekbarBtn'", AllTabsSeekBar.class);
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        // Copies the target to a local, so the field can be nulled first and a second call takes
        // the throwing branch.
        AllTabsView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mLayout = null;
        target.mGridRecyclerView = null;
        target.mAddTabBtn = null;
        target.mIncognitoTabBtn = null;
        target.mDeleteTabBtn = null;
        target.mScaleDownBtnBtn = null;
        target.mScaleUpBtnBtn = null;
        target.mSeekbarBtn = null;
    }
}
