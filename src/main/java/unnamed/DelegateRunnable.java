/*
 * Runnable adapter that calls refresh on the fragment given at construction every time it runs.
 */
package unnamed;

public class DelegateRunnable implements Runnable {

    public final RefreshableFragment fragment;

    public DelegateRunnable(RefreshableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refresh();
    }

}
