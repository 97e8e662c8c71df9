/*
 * Finds the five child views of a tab grid cell in the given source view, stores them in the
 * holder's public fields, and nulls them all on unbind. The text id comes from the imported
 * butterknife.R, while the other ids are qualified with the app's own R class.
 */
package com.fenvoro.app.alltabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewBinder;

public class TabGalleryViewHolder_ViewBinding implements Unbinder {
    private TabGalleryViewHolder target;

    /**
     * This class has no one-argument constructor, so the caller must always pass the cell's root
     * view as the source.
     */
    public TabGalleryViewHolder_ViewBinding(TabGalleryViewHolder target, View source) {
        this.target = target;
        target.text = ViewBinder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.imageView = ViewBinder.findRequiredViewAsType(source, com.fenvoro.puffinAcademy.R.id.screenShot, "field 'imageView'", ImageView.class);
        target.screenShotBg = ViewBinder.findRequiredView(source, com.fenvoro.puffinAcademy.R.id.screenShotBg, "field 'screenShotBg'");
        target.closeSingleTabBtn = ViewBinder.findRequiredView(source, com.fenvoro.puffinAcademy.R.id.closeSingleTabBtn, "field 'closeSingleTabBtn'");
        target.mFrameLayout = ViewBinder.findRequiredView(source, com.fenvoro.puffinAcademy.R.id.frameLayout, "field 'mFrameLayout'");
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        TabGalleryViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target reference first turns any later unbind into the exception above.
        this.target = null;
        target.text = null;
        target.imageView = null;
        target.screenShotBg = null;
        target.closeSingleTabBtn = null;
        target.mFrameLayout = null;
    }
}
