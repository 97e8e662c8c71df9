/*
 * Forwards a bookmarks-changed notice to the listeners of the StartPageBridge held by the given
 * update task's handler.
 */
package unnamed;

import java.util.Iterator;

public class NotifyListenersRunnable implements Runnable {
   public final StartPageUpdateTask startPageUpdateTask;

   public NotifyListenersRunnable(StartPageUpdateTask startPageUpdateTask) {
      this.startPageUpdateTask = startPageUpdateTask;
   }

   /**
    * The bridge is looked up when the task runs, not when it is built, so it reflects whatever the
    * handler holds at that moment.
    */
   public void run() {
      // Does nothing without a bridge; otherwise every listener gets onBookmarksChanged() in iteration
      // order.
      StartPageBridge bridge = this.startPageUpdateTask.handler.chestnutBridge;
      if(bridge != null) {
         Iterator iterator = bridge.mListeners.iterator();

         while(iterator.hasNext()) {
            ((StartPageBridge.StartPageListener)iterator.next()).onBookmarksChanged();
         }

      }
   }
}
