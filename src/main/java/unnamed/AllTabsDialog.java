/*
 * Full-screen translucent dialog that hosts an AllTabsView inside a FrameLayout and reacts to bus
 * events. onStart registers the dialog with the ClientSession bus and starts the view; onStop
 * unregisters it and stops the view, so events arrive only between those calls. An EmptyMarker
 * event rebuilds the view from the same flags, and dismiss, selection, refresh and first-tab
 * events close the dialog.
 */
package unnamed;

import rx.Completable;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

import com.fenvoro.app.alltabs.AllTabsView;
import com.fenvoro.puffinAcademy.R;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class AllTabsDialog extends Dialog {
    public FrameLayout mFrameLayout;
    public AllTabsView mAllTabsView;
    public ClientSession mEventBus;
    public boolean mShowNewTab;
    public WeakReference<TabManager> mTabManagerRef;

    public AllTabsDialog (Context context, boolean showNewTab, WeakReference<TabManager> tabManager) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mShowNewTab = showNewTab;
        mTabManagerRef = tabManager;
        mAllTabsView = new AllTabsView(context, mShowNewTab, mTabManagerRef);
        mFrameLayout = new FrameLayout(context);
        mFrameLayout.addView(mAllTabsView);
        setContentView(mFrameLayout);
        mEventBus = ClientSession.get(context);
    }

    @Override
    public void dismiss() {
        getWindow().setWindowAnimations(R.style.SlideUpDownDialogAnimation);
        super.dismiss();
    }

    /**
     * The swap order matters: the old view is stopped before it is dropped, and the new one is
     * started only after it is attached to the frame.
     */
    @Subscribe
    public void onEvent(EmptyMarker ignore) {
        mAllTabsView.onStop();
        mAllTabsView = new AllTabsView(getContext(), mShowNewTab, mTabManagerRef);
        mFrameLayout.removeAllViews();
        mFrameLayout.addView(mAllTabsView);
        mAllTabsView.onStart();
    }

    @Override
    public void onStart() {
        super.onStart();
        mEventBus.addClient(this);
        mAllTabsView.onStart();
    }

    @Override
    public void onStop() {
        mEventBus.removeClient(this);
        mAllTabsView.onStop();
        super.onStop();
    }

    @Override
    public void show() {
        // dismiss sets the same style, so the window slides in on show and slides out on dismiss.
        getWindow().setWindowAnimations(R.style.SlideUpDownDialogAnimation);
        super.show();
    }

    @Subscribe
    public void onEvent(DismissDialogEvent event) {
        dismiss();
    }

    /** A tab was picked in the grid: the dialog closes on it. */
    @Subscribe
    public void onEvent(TabSelectedEvent event) {
        dismiss();
    }

    /** A tab was picked in the deck: the dialog closes on it. */
    @Subscribe
    public void onEvent(AllTabsRefreshEvent event) {
        dismiss();
    }

    /**
     * Only a change from 0 to 1 tabs closes the dialog. The timer runs on the computation
     * scheduler, and the dismiss is observed on the main scheduler.
     */
    @Subscribe
    public void onEvent(TabCountChangedEvent event) {
        // Dismiss the dialog after a 300 ms delay.
        if (event.previousCount == 0 && event.newCount == 1) {
            Completable.timer(300L, TimeUnit.MILLISECONDS, MainScheduler.getComputationScheduler())
                    .observeOn(SchedulerProvider.getMainScheduler())
                    .subscribe(() -> {
                        dismiss();
                    });
        }
    }
}
