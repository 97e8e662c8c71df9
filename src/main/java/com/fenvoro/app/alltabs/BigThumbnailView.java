/*
 * Deck-style card view of the tabs, shown by AllTabsView in one-column mode. The constructor binds
 * the deck, installs DeckViewCallbacks and posts a first refresh. Thumbnails arrive through event
 * bus events, and bindTabView fills each card with a thumbnail and title and highlights the active
 * tab.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.appeaser.deckview.views.DeckChildView;
import com.appeaser.deckview.views.DeckView;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.BigThumbnailRefreshTask;
import unnamed.DeckViewCallbacks;
import unnamed.QueryUtils;
import unnamed.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.ThumbnailReadyEvent;

public class BigThumbnailView extends FrameLayout {
    public static final String LOGTAG = BigThumbnailView.class.getName();
    public DeckView mDeckView;
    public final WeakReference<TabManager> tabManagerRef;
    /**
     * A TabCreatedEvent refreshes the deck only while this is true.
     */
    public boolean attached;

    public BigThumbnailView(Context context, WeakReference<TabManager> tabManagerRef) {
        super(context);
        this.tabManagerRef = tabManagerRef;
        LayoutInflater.from(context).inflate(R.layout.view_big_thumbnail, this);
        ButterKnife.bind(this, this);
        mDeckView.setChildViewLayout(R.layout.puffin_deck_child_view);
        DeckViewCallbacks callbacks = new DeckViewCallbacks(this);
        int width = 400;
        int height = 600;
        mDeckView.a(callbacks, width, height);
        // Posted so that the refresh runs on the UI thread after the current work, once the deck
        // is in place.
        mDeckView.post(new BigThumbnailRefreshTask(this));
    }

    /**
     * The deck is used only on API 21 or higher; below that, AllTabsView always uses the grid.
     */
    public static boolean isDeckViewSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void notifyDataSetChanged() {
        mDeckView.notifyDataSetChanged();
        mDeckView.L(QueryUtils.getActiveTab(tabManagerRef));
    }

    @Subscribe
    public void onEvent(ThumbnailReadyEvent event) {
        mDeckView.a(event.tab, event.bitmap);
    }

    @Subscribe
    public void onEvent(TabCreatedEvent event) {
        if (attached) {
            notifyDataSetChanged();
        }
    }

    public void bindTabView(Tab tab,
                            WeakReference<DeckChildView<Tab>> deckView) {
        Bitmap bitmap = tab.getThumbnail(1);

        // The child view is held weakly and may already be gone; in that case nothing is bound.
        if (deckView.get() != null) {
            deckView.get().a(tab, bitmap, tab.getDisplayTitle());
            // Highlight the current tab.
            deckView.get().setActivated(
                    QueryUtils.getActiveTab(tabManagerRef) == tab);
        }
    }
}
