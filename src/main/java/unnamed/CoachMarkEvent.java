package unnamed;

/**
 * Asks the activity to show the one-time coach mark; carries no data.
 */
public class CoachMarkEvent {
}
