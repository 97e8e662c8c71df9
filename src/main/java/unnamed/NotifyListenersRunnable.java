package unnamed;

import java.util.Iterator;

public class NotifyListenersRunnable implements Runnable {
   public final StartPageUpdateTask startPageUpdateTask;

   public NotifyListenersRunnable(StartPageUpdateTask startPageUpdateTask) {
      this.startPageUpdateTask = startPageUpdateTask;
   }

   public void run() {
      // Does nothing without a bridge; otherwise every listener gets onUpdated() in iteration
      // order.
      StartPageBridge bridge = this.startPageUpdateTask.startPageBridge.bridge;
      if(bridge != null) {
         Iterator iterator = bridge.mListeners.iterator();

         while(iterator.hasNext()) {
            ((StartPageBridge.StartPageListener)iterator.next()).onUpdated();
         }

      }
   }
}
