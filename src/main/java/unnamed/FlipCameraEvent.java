package unnamed;

/**
 * Asks the page's camera view to switch between front and back camera; carries no data.
 */
public class FlipCameraEvent {
}
