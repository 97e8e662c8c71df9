/*
 * Runnable that, when run, dismisses the dialog held by the given WelcomeAnimationListener.
 */
package unnamed;

public class DismissRunnable implements Runnable {
    public final WelcomeAnimationListener listener;

    public DismissRunnable(WelcomeAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.dialog.dismiss();
    }
}
