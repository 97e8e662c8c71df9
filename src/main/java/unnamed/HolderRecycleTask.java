/*
 * Animates each view holder of one queued batch through the TaskScheduler, then empties the list
 * and removes it from the scheduler's pendingBatches.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public class HolderRecycleTask implements Runnable {
    public final TaskScheduler scheduler;

    public final ArrayList<RecyclerView.ViewHolder> pendingHolders;

    public HolderRecycleTask(TaskScheduler taskScheduler, ArrayList<RecyclerView.ViewHolder> arrayList) {
        this.scheduler = taskScheduler;
        this.pendingHolders = arrayList;
    }

    @Override
    public void run() {
        for (RecyclerView.ViewHolder holder : this.pendingHolders) {
            this.scheduler.animateHolder(holder);
        }
        this.pendingHolders.clear();
        this.scheduler.pendingBatches.remove(this.pendingHolders);
    }
}
