package com.fenvoro.app.tutorials;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.fenvoro.puffinAcademy.R;

import unnamed.AppContainer;
import unnamed.AppPreferencesHolder;
import unnamed.MenuActionEvent;
import unnamed.MouseTutorialPrevListener;
import unnamed.MouseTutorialView;

/**
 * The mouse tutorial, shown the first time the mouse pad is asked for: the user picks the
 * trackpad or the smart pointer; the smart pointer's gestures are then shown page by page. Once
 * closed it is marked seen; when finished the mouse pad is opened.
 */
public class MouseTutorialDialog extends Dialog implements MouseTutorialView.Listener {
    public MouseTutorialView mChooseView;
    public MouseTutorialViewPager mViewPager;
    public View mButtons;
    public Button mPrevBtn;
    public Button mNextBtn;
    /** The activity that opened the tutorial: its event bus gets the mouse pad request. */
    public final Context mHost;

    public MouseTutorialDialog(Context context) {
        super(context);
        mHost = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView. Requesting a window feature after content is added
        // throws AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mouse_tutorial);
        mChooseView = new MouseTutorialView(getContext(), this);
        ((ViewGroup) findViewById(R.id.mouse_tutorial_choose_container)).addView(mChooseView);
        mViewPager = (MouseTutorialViewPager) findViewById(R.id.mouse_tutorial_view_pager);
        // This also sets the adapter, so getAdapter() is non-null from here on. The Next button
        // and updateButtons depend on that.
        mViewPager.setPageListener(this);
        mButtons = findViewById(R.id.mouse_tutorial_buttons);
        mPrevBtn = (Button) findViewById(R.id.mouse_tutorial_prev);
        mNextBtn = (Button) findViewById(R.id.mouse_tutorial_next);
        mPrevBtn.setOnClickListener(new MouseTutorialPrevListener(this));
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next on the last page finishes the tutorial. With four pages, Next on page 3
                // calls onTutorialDone instead of paging.
                int next = mViewPager.getCurrentItem() + 1;
                if (next < mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(next, true);
                } else {
                    onTutorialDone();
                }
            }
        });
        // This listener only updates the buttons. The pager's own listener starts and stops the
        // page animations.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons(position);
            }
        });
    }

    /** Back is hidden on the first page; Next reads Done on the last. */
    public void updateButtons(int position) {
        mPrevBtn.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        mNextBtn.setText(position == mViewPager.getAdapter().getCount() - 1 ? R.string.done : R.string.next);
    }

    /** The smart pointer was chosen: its gesture pages replace the choice. */
    @Override
    public void onModeChosen() {
        mChooseView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mButtons.setVisibility(View.VISIBLE);
        // Jumps without scrolling. updateButtons is called directly because onPageSelected does
        // not fire when the item is already 0.
        mViewPager.setCurrentItem(0, false);
        updateButtons(0);
        // The pages are made in the pager's next layout pass.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                mViewPager.updateVisiblePages();
            }
        });
    }

    /** Closes the tutorial and opens the mouse pad, which is no longer held back by it. */
    @Override
    public void onTutorialDone() {
        // dismiss runs onStop, which stops the pages and marks the tutorial seen, before the mouse
        // pad is asked for.
        dismiss();
        AppContainer.get(mHost).bus.post(new MenuActionEvent(MenuActionEvent.Action.MOUSE));
    }

    @Override
    public void onDismissRequested() {
        dismiss();
    }

    @Override
    public void setNextButtonVisible(boolean visible) {
        mNextBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /** Runs on every close: the pages stop and the tutorial is not shown again. */
    @Override
    protected void onStop() {
        super.onStop();
        // Hidden first: updateVisiblePages treats no page as current while the pager is not
        // VISIBLE, so every page stops.
        mViewPager.setVisibility(View.GONE);
        mViewPager.updateVisiblePages();
        // false means the tutorial is not shown again, whether it was finished or just closed.
        AppPreferencesHolder.settings.setMouseTutorial(false);
    }
}
