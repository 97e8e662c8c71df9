/*
 * Posts the activity controller's current keyboard state as an event on its event bus when run.
 */
package unnamed;

public class UpdateRunnable implements Runnable {
    public final ActivityController activityController;

    public UpdateRunnable(ActivityController activityController) {
        this.activityController = activityController;
    }

    @Override
    public void run() {
        // The state is read when run() executes, not when the runnable is constructed.
        ActivityController.getEventHub(activityController).eventBus.post(new KeyboardStateEvent(ActivityController.getKeyboardState(activityController)));
    }
}
