package unnamed;

/**
 * Removes the tap highlight of a container view after its short display time.
 */
public class HighlightRemover implements Runnable {
    public final BrowserContainerView containerView;

    public HighlightRemover(BrowserContainerView containerView) {
        this.containerView = containerView;
    }

    @Override
    public void run() {
        // Acts on containerView every time it runs; it keeps no state of its own.
        containerView.removeHighlight();
    }
}
