package com.fenvoro.app;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class MultiTabActivity_ViewBinding implements Unbinder {

    public MultiTabActivity_ViewBinding(MultiTabActivity target) {
        // For an activity the search root is the window's decor view, so the content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MultiTabActivity_ViewBinding(MultiTabActivity target, View source) {
        // From MultiTabActivity
        target.mWebView = ViewBinder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", FrameLayout.class);
    }
}
