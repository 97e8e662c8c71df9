/*
 * Callback base in which subclasses must implement handle, while handleWithFlag does nothing by
 * default.
 */
package unnamed;

public abstract class TaskNotifier {
   public abstract void handle(AsyncUrlTask task);

   public void handleWithFlag(AsyncUrlTask task, Boolean flag) {
   }
}
