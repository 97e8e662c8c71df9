package unnamed;

/**
 * Says whether an overlay now covers the browser controls.
 */
public class ControlsOverlayEvent {
    public final boolean visible;

    /**
     * true when an overlay now covers the controls, false when none does.
     */
    public ControlsOverlayEvent(boolean visible) {
        this.visible = visible;
    }
}
