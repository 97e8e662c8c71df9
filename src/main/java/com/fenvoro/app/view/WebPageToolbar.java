/*
 * Abstract web-page toolbar with a tab-list button and a menu button, whose click listeners each
 * receive this toolbar. It passes a weak TabManager reference to the tab-list button and registers
 * itself and that button as clients of the session's event manager. Subclasses supply updateState,
 * which runs after each tab-count refresh.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

import unnamed.ClientSession;
import unnamed.TopBarAllTabsClickListener;
import unnamed.TopBarMenuClickListener;

public abstract class WebPageToolbar extends RelativeLayout {
    public GotoTabListButton mGotoTabListButton;
    public View mMenuBtn;

    public WeakReference<TabManager> tabManagerRef;

    public ClientSession eventManager;

    public WebPageToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_toolbar, this, true);
        ButterKnife.bind(this, this);

        eventManager = ClientSession.get(context);

        mGotoTabListButton.setOnClickListener(new TopBarAllTabsClickListener(this));
        mMenuBtn.setOnClickListener(new TopBarMenuClickListener(this));
    }

    public void onRestart() {
    }

    /**
     * Needs setTabManager first; the count is read through the weak reference and pushed to the
     * button before updateState runs.
     */
    public void refreshTabCount() {
        mGotoTabListButton.setTabCount(TabManager.fromReference(tabManagerRef).getTabCount());
        updateState();
    }

    public abstract void updateState();

    public void registerListeners() {
        eventManager.addClient(this);
        eventManager.addClient(mGotoTabListButton);
    }

    public void unregisterListeners() {
        eventManager.removeClient(this);
        eventManager.removeClient(mGotoTabListButton);
    }

    /**
     * Removes the same two clients as unregisterListeners, so registerListeners must run again
     * after a pause for events to arrive.
     */
    public void onPause() {
        eventManager.removeClient(this);
        eventManager.removeClient(mGotoTabListButton);
    }

    public void setTabManager(WeakReference<TabManager> tabManagerRef) {
        this.tabManagerRef = tabManagerRef;
        mGotoTabListButton.setTabManager(tabManagerRef);
    }
}
