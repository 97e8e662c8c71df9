/*
 * Horizontal strip of tab items with a fixed size and a touch listener that gets this view. When
 * registered as a session client, it reacts to TabRemovedEvent by telling its adapter that one
 * item was removed. Scroll state changes trigger nothing here.
 */
package com.fenvoro.app.tabbar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.Subscribe;
import unnamed.TabRemovedEvent;
import unnamed.ToolbarTouchListener;

public class TabletToolbarRecyclerView extends RecyclerView {

    public float touchOffset;

    public TabletToolbarRecyclerView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        // With a fixed size, changes to the adapter's contents do not make the view resize itself.
        setHasFixedSize(true);
        addOnItemTouchListener(new ToolbarTouchListener(this));
    }

    /**
     * An adapter must already be set, or getAdapter returns null and this throws. If a tab at
     * position 3 is removed, item 3 is reported gone and the items after it move down.
     */
    @Subscribe
    public void onEvent(TabRemovedEvent event) {
        // Notify the adapter's observers about the one item at the removed position
        getAdapter().notifyItemRangeRemoved(event.position, 1);
    }

    @Override
    public void onScrollStateChanged(int state) {

    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        int width = getMeasuredWidth();
        int itemWidth = width / 5;
    }
}
