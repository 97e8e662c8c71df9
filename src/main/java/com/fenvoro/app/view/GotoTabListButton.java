/*
 * Each tab-created, tab-removed or tab-count event, and any app action equal to FACTORY_RESET,
 * re-reads the count from the TabManager held in tabManagerRef and writes it into countView. Other
 * app actions are ignored. setTabManager has to supply that reference before such events arrive.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.AppActionEvent;
import unnamed.Subscribe;
import unnamed.TabCountChangedEvent;
import unnamed.TabCreatedEvent;
import unnamed.TabRemovedEvent;

/**
 * A button that shows the number of open tabs.
 */
public class GotoTabListButton extends RelativeLayout {
    /**
     * Held weakly so this view does not keep the manager alive; it is resolved on each refresh
     * through TabManager.fromReference.
     */
    public WeakReference<TabManager> tabManagerRef;

    public final TextView countView;

    public GotoTabListButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        View rootView = LayoutInflater.from(context).inflate(R.layout.view_go_to_tab_btn, this, true);
        countView = (TextView) rootView.findViewById(R.id.tabCountTextView);
    }

    @Subscribe
    public void onEvent(AppActionEvent event) {
        if (event.action == AppActionEvent.Action.FACTORY_RESET) {
            refreshTabCount();
        }
    }

    @Subscribe
    public void onEvent(TabCreatedEvent event) {
        refreshTabCount();
    }

    @Subscribe
    public void onEvent(TabCountChangedEvent event) {
        refreshTabCount();
    }

    @Subscribe
    public void onEvent(TabRemovedEvent event) {
        refreshTabCount();
    }

    public final void refreshTabCount() {
        TabManager tabManager = TabManager.fromReference(tabManagerRef);
        int tabCount = tabManager.getTabCount();
        setTabCount(tabCount);
    }

    public void setTabCount(int count) {
        // Concatenating with "" turns the int into its decimal text, so 7 becomes "7".
        countView.setText("" + count);
    }

    public void setTabManager(WeakReference<TabManager> tabManager) {
        this.tabManagerRef = tabManager;
    }
}
