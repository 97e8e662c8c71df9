/*
 * Background task that compares the process's total PSS with the tab manager's memory bound and,
 * above 80% of it, posts a memory-trim runnable to the manager's handler.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Debug;

import com.fenvoro.tab.TabManager;

public class MemoryCheckTask extends AsyncTask<Void, Void, Void> {
    public final TabManager tabManager;

    public MemoryCheckTask(TabManager la) {
        this.tabManager = la;
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        StringBuilder sb = new StringBuilder();
        sb.append("checkMemory mMemoryBound=");
        sb.append(this.tabManager.totalPss);
        sb.append(" memoryInfo.getTotalPss()=");
        sb.append(memoryInfo.getTotalPss());
        sb.toString();
        double totalPss = (double) memoryInfo.getTotalPss();
        double totalPss2 = (double) this.tabManager.totalPss;
        Double.isNaN(totalPss2);
        Double.isNaN(totalPss2);
        // With a bound of 500000, any PSS above 400000 triggers the trim. Values equal to the
        // limit do not.
        if (totalPss > totalPss2 * 0.8d) {
            // Posting moves the trim onto the handler's thread instead of this background thread.
            this.tabManager.mHandler.post(new MemoryTrimRunnable(this));
        }
        return null;
    }
}
