/*
 * Binds the academy toolbar's title, back and refresh views after the parent binding has bound the
 * inherited ones. Clicks on the back and refresh views go to listener objects built with this
 * binding and the toolbar. unbind undoes this in reverse, clearing this class's listeners and
 * fields before handing over to the parent.
 */
package com.fenvoro.app.view;

import android.view.View;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;

import unnamed.AcademyBackClickListener;
import unnamed.AcademyPhoneToolbarRefresher;
import unnamed.ViewBinder;

public class AcademyPhoneWebPageToolbar_ViewBinding extends PhoneWebPageToolbar_ViewBinding {
    private AcademyPhoneWebPageToolbar target;

    public AcademyPhoneWebPageToolbar_ViewBinding(AcademyPhoneWebPageToolbar target) {
        this(target, target);
    }

    public AcademyPhoneWebPageToolbar_ViewBinding(AcademyPhoneWebPageToolbar target, View source) {
        super(target, source);
        this.target = target;

        target.mTitleTextView = ViewBinder.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
        // The back view is looked up once and used both for the field and for the click listener,
        // so both refer to the same view.
        View view = ViewBinder.findRequiredView(source, R.id.backBtn, "field 'mBackBtn' and method 'onBack'");
        target.mBackBtn = ViewBinder.castView(view, R.id.backBtn, "field 'mBackBtn'", TextView.class);
        view.setOnClickListener(new AcademyBackClickListener(this, target));
        // The refresh button is the view with id bigRefreshBtn, cast to TextView like the back
        // button.
        view = ViewBinder.findRequiredView(source, R.id.bigRefreshBtn, "field 'mRefreshView' and method 'onRefresh'");
        target.mRefreshView = ViewBinder.castView(view, R.id.bigRefreshBtn, "field 'mRefreshView'", TextView.class);
        view.setOnClickListener(new AcademyPhoneToolbarRefresher(this, target));
    }

    /**
     * Clears the bound views and the click listeners set here; a second call throws.
     */
    @Override
    public void unbind() {
        AcademyPhoneWebPageToolbar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the views, so a repeated call fails at the null check
        // above.
        this.target = null;
        target.mBackBtn.setOnClickListener(null);
        target.mRefreshView.setOnClickListener(null);
        target.mTitleTextView = null;
        target.mBackBtn = null;
        target.mRefreshView = null;
        // The parent's unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
