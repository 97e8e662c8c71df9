package unnamed;

/**
 * The main view as seen by its overlay controls: which input overlays are shown, and the
 * browser-controls show/hide notifications.
 */
public interface ControlsHost extends SlidingPanel {
    /**
     * Implementers must also meet the SlidingPanel contract this interface extends.
     */
    void onShowControls();

    void onHideControls();

    void onControlsShown(boolean animate);

    void onControlsHidden(boolean animate);
}
