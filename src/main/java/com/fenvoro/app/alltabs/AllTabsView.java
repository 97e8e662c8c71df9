/*
 * Tab switcher that shows the tab manager's tabs as a RecyclerView grid, or as a deck of cards in
 * BigThumbnailView. The grid's span and spacing follow the ColumnMode saved in settings; later
 * seek bar or orientation events re-run applyColumnMode. The view reacts to event bus events for
 * tab creation, removal, thumbnails, taps and column changes only while it is registered, between
 * onStart and onStop. The tab manager is held weakly and resolved on each use through
 * TabManager.fromReference.
 */
package com.fenvoro.app.alltabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconView;

import java.lang.ref.WeakReference;

import unnamed.AddTabClickListener;
import unnamed.AllTabsRefreshEvent;
import unnamed.AllTabsZoomOutListener;
import unnamed.AppPreferencesHolder;
import unnamed.ClientSession;
import unnamed.DeleteTabClickListener;
import unnamed.GridSpacingDecoration;
import unnamed.IncognitoTabClickListener;
import unnamed.OrientationChangedEvent;
import unnamed.ScaleUpClickListener;
import unnamed.SeekBarListenerHolder;
import unnamed.Subscribe;
import unnamed.TabCreatedEvent;
import unnamed.TabGalleryAdapter;
import unnamed.TabGalleryClickListener;
import unnamed.TabHolder;
import unnamed.TabRemovedEvent;
import unnamed.ThumbnailReadyEvent;

public class AllTabsView extends FrameLayout {

    public LinearLayout mLayout;
    public RecyclerView mGridRecyclerView;
    public FontIconView mAddTabBtn;
    public FontIconView mIncognitoTabBtn;
    public FontIconView mDeleteTabBtn;
    public FontIconView mScaleDownBtnBtn;
    public FontIconView mScaleUpBtnBtn;
    public AllTabsSeekBar mSeekbarBtn;
    public GridLayoutManager gridLayoutManager;
    public GridSpacingDecoration itemDecoration;
    public TabGalleryAdapter mAdapter;
    /**
     * Set only when ONE mode builds a deck; it may stay referenced after being removed from
     * mLayout.
     */
    public BigThumbnailView bigThumbnailView;
    /**
     * The mode last applied; the seek bar event handler compares against it to skip repeat
     * switches.
     */
    public AllTabsSeekBar.ColumnMode columnMode = null;
    public final WeakReference<TabManager> tabManagerRef;
    public ClientSession eventBus;

    public AllTabsView(Context context, boolean isIncognito, WeakReference<TabManager> tabManagerRef) {
        super(context);
        this.tabManagerRef = tabManagerRef;
        eventBus = ClientSession.get(context);
        LayoutInflater.from(context).inflate(R.layout.activity_all_tabs, this);
        // Fills the bound fields through AllTabsView_ViewBinding; every button access below
        // depends on this.
        ButterKnife.bind(this, this);
        mAddTabBtn.setText(isIncognito ? R.string.icon_top_add_tab_incognito : R.string.icon_top_add_tab);
        mAddTabBtn.setOnClickListener(new AddTabClickListener(this));
        mDeleteTabBtn.setOnClickListener(new DeleteTabClickListener(this));

        // The incognito button is hidden in the Plus build; otherwise its icon shows whether this
        // view is incognito.
        if (LemonUtilities.isPlus())
            mIncognitoTabBtn.setVisibility(View.GONE);
        else {
            mIncognitoTabBtn.setText(
                    isIncognito ? R.string.icon_top_more_incognito_active : R.string.icon_top_more_incognito);
            mIncognitoTabBtn.setOnClickListener(new IncognitoTabClickListener(this, isIncognito));
        }
        TabGalleryClickListener listener = new TabGalleryClickListener(this);

        columnMode = AppPreferencesHolder.settings.getAllTabsScale();

        int columnCount = columnMode.getColumnCount();
        gridLayoutManager = new GridLayoutManager(getContext(), columnCount);
        mGridRecyclerView.setLayoutManager(gridLayoutManager);
        // Starts with the same span count as the layout manager; applyColumnMode keeps the two in
        // step.
        itemDecoration = new GridSpacingDecoration(columnCount, LemonUtilities.getPixelSize(R.dimen.allTabsSpacing), true);
        mAdapter = new TabGalleryAdapter(listener, this.tabManagerRef);
        mGridRecyclerView.setAdapter(mAdapter);
        mGridRecyclerView.addItemDecoration(itemDecoration);
        // Runs after the adapter is attached, because the grid branch calls notifyDataSetChanged
        // on it.
        applyColumnMode(columnMode);
        // Opens with the active tab in view.
        mGridRecyclerView.scrollToPosition(TabManager.fromReference(tabManagerRef).activePosition);
        mScaleDownBtnBtn.setOnClickListener(new AllTabsZoomOutListener(this));
        mScaleUpBtnBtn.setOnClickListener(new ScaleUpClickListener(this));
    }

    @Subscribe
    public void  onEvent(TabCreatedEvent event) {
        RecyclerView.Adapter adapter = this.mAdapter;
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        // Looks up where the new tab sits in the manager and inserts one item at that position.
        int position = tabManager.indexOfTab(event.tab);
        adapter.notifyItemRangeInserted(position, 1);
    }

    public void onStart() {
        eventBus.register(this);
        // The deck is registered only while it is in the layout, that is, while it has a parent.
        if (bigThumbnailView != null && bigThumbnailView.getParent() != null) {
            eventBus.register(bigThumbnailView);
        }
    }

    public void onStop() {
        if (bigThumbnailView != null) {
            eventBus.unregister(bigThumbnailView);
        }
        eventBus.unregister(this);
    }

    /**
     * Scans the app's declared activities and starts the first whose class name contains
     * substring; for example, Settings matches a name ending in SettingsActivity. Any lookup or
     * start error is ignored.
     */
    public final void startMatchingActivity(String substring) {
        try {
            Context context = getContext();
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] array = packageInfo.activities;
            for (int i = 0; i < array.length; i++) {
                if (array[i].name.indexOf(substring) != -1) {
                    context.startActivity(
                            new Intent(context, Class.forName(array[i].name)));
                    return;
                }
            }
        } catch (Exception e) {}
    }


    /**
     * Changes layout based on column mode
     * We are either using DeckView or using recyclerview grid
     */
    public final void applyColumnMode(AllTabsSeekBar.ColumnMode columnMode) {
        // The grid is used for every mode when the deck is unsupported, on tablets, or in
        // landscape; only a portrait phone on API 21 or higher reaches the switch.
        if (!BigThumbnailView.isDeckViewSupported() || LemonUtilities.isTablet() || LemonUtilities.isLandscape()){
            if (bigThumbnailView != null) {
                eventBus.unregister(bigThumbnailView);
                mLayout.removeView(bigThumbnailView);
            }
            int columnCount = columnMode.getColumnCount();
            mGridRecyclerView.setVisibility(View.VISIBLE);
            gridLayoutManager.setSpanCount(columnCount);
            itemDecoration.spanCount = columnCount;
            this.mAdapter.notifyDataSetChanged();
            return;
        }

        switch (columnMode) {
            case THREE:
            case TWO:
                int columnCount = columnMode.getColumnCount();
                // Leaving ONE mode: the deck stops receiving events and leaves the layout before
                // the grid returns.
                eventBus.unregister(bigThumbnailView);
                mLayout.removeView(bigThumbnailView);
                mGridRecyclerView.setVisibility(View.VISIBLE);
                gridLayoutManager.setSpanCount(columnCount);
                itemDecoration.spanCount = columnCount;
                this.mAdapter.notifyDataSetChanged();
                break;
            case ONE:
                // Each switch to ONE builds a new deck that fills mLayout, and hides the grid.
                BigThumbnailView bigThumbnailView = new BigThumbnailView(getContext(), this.tabManagerRef);
                mLayout.addView(bigThumbnailView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                eventBus.register(bigThumbnailView);
                this.bigThumbnailView = bigThumbnailView;
                mGridRecyclerView.setVisibility(View.GONE);
                eventBus.register(bigThumbnailView);
                break;
        }
    }


    @Subscribe
    public void onEvent(TabRemovedEvent event) {
        RecyclerView.Adapter adapter = this.mAdapter;
        // Removes the item at the position the event reports, then refreshes the active item,
        // since removal can change which tab is active.
        int position = event.position;
        adapter.notifyItemRangeRemoved(position, 1);

        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        int activePosition = tabManager.activePosition;

        this.mAdapter.notifyItemChanged(activePosition);
        // A value of -1 means there is no active tab, so there is nothing to scroll to.
        if (activePosition != -1)
            mGridRecyclerView.smoothScrollToPosition(activePosition);
    }

    @Subscribe
    public void onEvent(SeekBarListenerHolder holder) {
        // Applies the layout only when the mode really changes, then records it.
        if (this.columnMode != holder.listener) {
            applyColumnMode(holder.listener);
            this.columnMode = holder.listener;
        }
    }

    @Subscribe
    public void onEvent(TabHolder holder) {
        // A tapped tab becomes active, and a refresh event is posted on the session's bus.
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        tabManager.setActiveTab(tabManager.indexOfTab(holder.tab));
        ClientSession eventBus = this.eventBus;
        AllTabsRefreshEvent obj = new AllTabsRefreshEvent();
        eventBus.eventBus.post(obj);
    }

    @Subscribe
    public void onEvent(ThumbnailReadyEvent event) {
        TabGalleryAdapter tabGalleryAdapter = this.mAdapter;
        Tab tab = event.tab;
        int indexOfTab = TabManager.fromReference(tabGalleryAdapter.tabManagerRef).tabs.indexOf(tab);
        // indexOf gives -1 for a tab no longer in the list, so that thumbnail is ignored.
        if (indexOfTab >= 0) {
            this.mAdapter.notifyItemChanged(indexOfTab);
        }
    }

    @Subscribe
    public void onEvent(OrientationChangedEvent event) {
        // Re-applies the same mode, because the landscape check in applyColumnMode can now choose
        // the other layout.
        applyColumnMode(this.columnMode);
    }


}
