package com.fenvoro.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager for lists whose data can change under a pending layout (the tab strip):
 * an inconsistency found during layout is logged and the layout is skipped instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public static final String LOGTAG = WrapContentLinearLayoutManager.class.getCanonicalName();

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // RecyclerView throws this when the items changed without matching adapter
            // notifications. The pass is dropped instead of the app.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(LOGTAG, "inconsistent item positions, layout skipped", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With predictive animations off, no pre-layout pass runs with item positions that may no
        // longer match the data.
        return false;
    }
}
