package unnamed;

/**
 * Posted when the camera preview is touched; carries no data.
 */
public class PreviewTouchedEvent {
}
