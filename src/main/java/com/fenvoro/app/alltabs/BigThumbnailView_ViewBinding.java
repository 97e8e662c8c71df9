/*
 * Binds a BigThumbnailView's deck view into its mDeckView field and clears it again on unbind. The
 * stored target makes unbind work only once.
 */
package com.fenvoro.app.alltabs;

import android.view.View;

import butterknife.Unbinder;

import com.appeaser.deckview.views.DeckView;
import com.fenvoro.puffinAcademy.R;

import unnamed.ViewBinder;

public class BigThumbnailView_ViewBinding implements Unbinder {
    private BigThumbnailView target;

    /**
     * Uses the target as its own view source, so the deck view must be found inside the target's
     * own view tree.
     */
    public BigThumbnailView_ViewBinding(BigThumbnailView deckView) {
        this(deckView, deckView);
    }

    public BigThumbnailView_ViewBinding(BigThumbnailView feedBtcExchangeView, View view) {
        this.target = feedBtcExchangeView;
        feedBtcExchangeView.mDeckView = ViewBinder.findRequiredViewAsType(view, R.id.deckView, "field 'mDeckView'", DeckView.class);
    }

    /**
     * Clears the bound views from the target; a second call throws.
     */
    @Override
    public void unbind() {
        BigThumbnailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this.target before the field means a second unbind reaches the exception above.
        this.target = null;
        target.mDeckView = null;
    }
}
