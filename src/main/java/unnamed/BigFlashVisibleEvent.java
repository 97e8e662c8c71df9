package unnamed;

/**
 * Posted when a Flash object large enough for the theater controls is shown; carries no data.
 */
public class BigFlashVisibleEvent {
}
