/*
 * Builds the sliding menu panel by inflating its layout into itself and binding the child views to
 * the public fields. It then gives each menu button a listener that receives this menu, the
 * context and the shared ClientSession, and hides the downloads button when
 * LemonUtilities.isAisDesktop() is true. The circle view shows the data savings percent, clamped
 * so it is never below zero. setAdapter fills the menu list and fixes its height from a fresh
 * measurement. setIncognito only stores the flag.
 */
package com.fenvoro.app.settings;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenvoro.app.view.MenuRecyclerView;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.BookmarkClickListener;
import unnamed.ClientSession;
import unnamed.DataUsageLogger;
import unnamed.DownloadsMenuListener;
import unnamed.HistoryClickListener;
import unnamed.SettingsClickListener;
import unnamed.SettingsMenuClickListener;
import unnamed.SlidingMenuAdapter;
import unnamed.StartPageClickListener;

public class SlidingMenu extends RelativeLayout {

    public SmallDataSavingsCircleView mCircleView;
    public MenuRecyclerView mMenuGrid;

    public View mStartPageBtn;
    public View mBookmarkBtn;
    public View mHistoryBtn;
    public View mDownloadBtn;
    public View mSettingsBtn;
    public View mDataSavingLayout;

    public int clickCount;
    public boolean incognito = false;

    public SlidingMenu(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout must be inflated before ButterKnife.bind runs, because binding looks up the
        // inflated children by id; until then every view field is null and the calls below would
        // throw.
        LayoutInflater.from(context).inflate(R.layout.view_sliding_menu, this, true);
        ButterKnife.bind(this, this);

        {
            // The menu list runs vertically and is not reversed.
            mMenuGrid.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        }

        final ClientSession clientSession = ClientSession.get(context);
        // Only the circle gets a listener that takes just this menu; the button listeners below
        // also get the context and session.
        mCircleView.setOnClickListener(new SettingsMenuClickListener(this));

        mStartPageBtn.setOnClickListener(new StartPageClickListener(this, context, clientSession));
        mBookmarkBtn.setOnClickListener(new BookmarkClickListener(this, context, clientSession));
        mHistoryBtn.setOnClickListener(new HistoryClickListener(this, context, clientSession));
        mDownloadBtn.setOnClickListener(new DownloadsMenuListener(this, context, clientSession));
        mSettingsBtn.setOnClickListener(new SettingsClickListener(this, context, clientSession));

        if (LemonUtilities.isAisDesktop()) {
            mDownloadBtn.setVisibility(GONE);
        }

        // A negative overhead percent is shown as zero, so -5 becomes 0 while 37 stays 37.
        int savings = DataUsageLogger.get().getOverheadPercent();
        if (savings < 0) {
            savings = 0;
        }
        mCircleView.setProgress(savings);
    }

    public void setAdapter(SlidingMenuAdapter adapter) {
        mMenuGrid.setAdapter(adapter);
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so the list
        // measures at its natural height for the adapter just set. That height is then handed to
        // setUnspecifiedHeight. The order matters: measuring before setAdapter would size the list
        // without its items.
        mMenuGrid.measure(0,0);
        mMenuGrid.setUnspecifiedHeight(mMenuGrid.getMeasuredHeight());
    }

    public void setIncognito(boolean incognito) {
        this.incognito = incognito;
    }
}
