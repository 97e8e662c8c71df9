// Stand-in for Chromium's org.chromium.ui.DropdownPopupWindow (ui/android), which can't be had:
// a working replacement of the members this app calls.
package org.chromium.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

/**
 * A dropdown list shown next to an anchor view. {@link #mPopup} is the list popup itself: callers
 * give it the adapter, the item click and dismiss listeners, and show or dismiss it. On show it
 * sizes itself to its widest row, and it follows the anchor when the anchor is moved.
 */
public class DropdownPopupWindow {
    public final ListPopupWindow mPopup;
    public final Context mContext;
    public final View mAnchorView;

    public DropdownPopupWindow(Context context, View anchorView) {
        mContext = context;
        mAnchorView = anchorView;
        mPopup = new AnchoredListPopup(context);
        mPopup.setAnchorView(anchorView);
        mPopup.setModal(true);
        mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The anchor is placed (and re-placed) by layout params; a showing list moves along.
        anchorView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mPopup.isShowing()) {
                    mPopup.show();
                }
            }
        });
    }

    /** Closes the list; the dismiss listener given to {@link #mPopup} is told. */
    public void dismiss() {
        mPopup.dismiss();
    }

    /**
     * The list popup: remembers its adapter so that each show() can make the list as wide as its
     * widest row (at least the anchor's width).
     */
    static class AnchoredListPopup extends ListPopupWindow {
        private final Context mContext;
        private ListAdapter mAdapter;

        AnchoredListPopup(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            super.setAdapter(adapter);
        }

        @Override
        public void show() {
            if (mAdapter != null) {
                int width = measureContentWidth();
                View anchor = getAnchorView();
                if (anchor != null) {
                    width = Math.max(width, anchor.getWidth());
                }
                setContentWidth(width);
            }
            super.show();
        }

        private int measureContentWidth() {
            ViewGroup parent = new FrameLayout(mContext);
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int widest = 0;
            View row = null;
            int rowType = -1;
            for (int i = 0; i < mAdapter.getCount(); i++) {
                int type = mAdapter.getItemViewType(i);
                if (type != rowType) {
                    rowType = type;
                    row = null;
                }
                row = mAdapter.getView(i, row, parent);
                row.measure(spec, spec);
                widest = Math.max(widest, row.getMeasuredWidth());
            }
            return widest;
        }
    }
}
