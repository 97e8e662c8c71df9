/*
 * Implements ViewInfoTracker.Callback for one RecyclerView. It passes appearing and disappearing
 * holders to the view's animation methods and persistent ones to its item animator, and removes
 * and recycles holders reported as unused.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewAnimatorListener implements ViewInfoTracker.Callback {

    public final RecyclerView recyclerView;

    public RecyclerViewAnimatorListener(RecyclerView view) {
        this.recyclerView = view;
    }

    public void processAppeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        recyclerView.animateAppearance(viewHolder, preInfo, postInfo);
    }

    public void processDisappeared(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // The holder is unscrapped before its disappearance animation starts.
        recyclerView.mRecycler.unscrapView(viewHolder);
        recyclerView.animateDisappearance(viewHolder, preInfo, postInfo);
    }

    public void processPersistent(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // Made non-recyclable while it animates. If the data set changed after layout, a change
        // animation runs with the holder as both old and new; otherwise a persistence animation
        // runs. postAnimationRunner is called only when the animator returns true.
        viewHolder.setIsRecyclable(false);
        if (recyclerView.mDataSetHasChangedAfterLayout) {
            if (recyclerView.mItemAnimator.animateChange(viewHolder, viewHolder, preInfo, postInfo)) {
                recyclerView.postAnimationRunner();
            }
        } else if (recyclerView.mItemAnimator.animatePersistence(viewHolder, preInfo, postInfo)) {
            recyclerView.postAnimationRunner();
        }
    }

    public void unused(RecyclerView.ViewHolder viewHolder) {
        recyclerView.mLayout.removeAndRecycleView(viewHolder.itemView, recyclerView.mRecycler);
    }
}
