package unnamed;

/**
 * Posted when the hardware menu key is pressed; carries no data.
 */
public class MenuKeyEvent {
}
