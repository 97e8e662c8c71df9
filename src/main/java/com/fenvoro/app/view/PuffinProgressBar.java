/*
 * Page-load bar driven by PuffinViewProgressEvent. Progress from the active tab's active page view
 * is drawn and shown. Events from any other view, a missing active tab, a negative value or
 * completion at 100 reset and hide the bar. Each in-progress event replaces the pending
 * ProgressTimeoutRunnable with a new one due 30 seconds later. The static accessors expose the
 * handler, progress and runnable fields to code outside the class.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.fenvoro.tab.Tab;

import java.lang.ref.WeakReference;

import unnamed.PageView;
import unnamed.ProgressTimeoutRunnable;
import unnamed.PuffinViewProgressEvent;
import unnamed.QueryUtils;
import unnamed.Subscribe;
import unnamed.TabHost;

/**
 * Shows the loading progress of the active tab's page.
 */
public class PuffinProgressBar extends SeekBar {
    public static final String LOGTAG = PuffinProgressBar.class.getCanonicalName();

    /**
     * Last reported progress; -1 after a reset means no load is being shown.
     */
    public int progress;
    public Handler mHandler = new Handler();

    /**
     * Both runnables are posted on mHandler, and resetProgress removes each one from the handler
     * and clears its field.
     */
    public Runnable hideRunnable;
    public Runnable pendingRunnable;
    public WeakReference<? extends TabHost> activeTabRef;

    public PuffinProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        resetProgress();
    }

    public static Runnable setHideRunnable(PuffinProgressBar bar, Runnable runnable) {
        bar.hideRunnable = runnable;
        return runnable;
    }

    public static Runnable getPendingRunnable(PuffinProgressBar bar) {
        return bar.pendingRunnable;
    }

    public static Handler getProgressHandler(PuffinProgressBar bar) {
        return bar.mHandler;
    }

    public static int getViewProgress(PuffinProgressBar bar) {
        return bar.progress;
    }

    public static Runnable setPendingRunnable(PuffinProgressBar bar, Runnable runnable) {
        bar.pendingRunnable = runnable;
        return runnable;
    }

    public void clearHandler() {
        // Passing null removes every callback and message on this handler, including both
        // runnables, but leaves the fields themselves set.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void onCleared() {
    }

    public final void resetProgress() {
        progress = -1;
        setVisibility(GONE);

        if (hideRunnable != null) {
            mHandler.removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
        if (pendingRunnable != null) {
            mHandler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    public void showIfInProgress() {
        // Only a load in progress, 0 to 99, makes the bar visible; -1 after a reset or 100 leaves
        // the visibility as it is.
        if (progress >= 0 && progress < 100) {
            setVisibility(VISIBLE);
        }
    }

    @Subscribe
    public void onPuffinViewProgressChanged(PuffinViewProgressEvent event) {
        Tab activeTab = QueryUtils.getActiveTab(activeTabRef);
        if (activeTab == null) {
            resetProgress();
            return;
        }

        PageView activeView = activeTab.activeView;
        // Events from any view other than the active tab's active view clear the bar instead of
        // drawing their progress.
        if (activeView == null || activeView != event.view) {
            resetProgress();
            return;
        }

        progress = event.progress;
        // show at least 5% progress
        setProgress(Math.max(progress, 5));

        // For example, 2 is drawn at 5, shows the bar and restarts the 30-second timer, while 100
        // resets progress to -1 and hides the bar.
        if (progress >= 100) {
            resetProgress();
        } else if (progress >= 0) {
            setVisibility(VISIBLE);

            if (hideRunnable != null) {
                mHandler.removeCallbacks(hideRunnable);
                hideRunnable = null;
            }

            if(pendingRunnable != null ){
                mHandler.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }

            // Earlier timers were removed just above, so at most one ProgressTimeoutRunnable is
            // pending; 30000 ms is 30 seconds.
            hideRunnable = new ProgressTimeoutRunnable(this);
            mHandler.postDelayed(hideRunnable, 30000);

        } else {
            resetProgress();
        }
    }

    public void setActiveTabProvider(WeakReference<? extends TabHost> activeTabRef) {
        this.activeTabRef = activeTabRef;
    }
}
