/*
 * Wraps an ImeAdapter so that hiding the keyboard can be posted or scheduled as a Runnable.
 */
package unnamed;

public class DelegatingRunnable implements Runnable {
    public final ImeAdapter outer;

    public DelegatingRunnable(ImeAdapter imeAdapter) {
        outer = imeAdapter;
    }

    @Override
    public void run() {
        outer.hideKeyboard();
    }
}
