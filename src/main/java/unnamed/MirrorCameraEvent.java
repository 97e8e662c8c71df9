package unnamed;

/**
 * Asks the page's camera view to mirror its preview; carries no data.
 */
public class MirrorCameraEvent {
}
