/*
 * Binds the activity's single web view container field, searching the window's decor view when
 * only the activity is given. unbind clears the field and may run once.
 */
package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class MultiTabActivity_ViewBinding implements Unbinder {
    private MultiTabActivity target;


    public MultiTabActivity_ViewBinding(MultiTabActivity target) {
        // The decor view is the root of the whole window, so the content layout's ids are found
        // under it.
        this(target, target.getWindow().getDecorView());
    }

    public MultiTabActivity_ViewBinding(MultiTabActivity target, View source) {
        this.target = target;
        // From MultiTabActivity
        target.mWebView = ViewBinder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", FrameLayout.class);
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        MultiTabActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mWebView = null;
    }
}
