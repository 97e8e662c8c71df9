package unnamed;

/**
 * Says whether the mouse is enabled for the page.
 */
public class MouseStateEvent {
    public final boolean mouseEnabled;

    public MouseStateEvent(boolean mouseEnabled) {
        this.mouseEnabled = mouseEnabled;
    }
}
