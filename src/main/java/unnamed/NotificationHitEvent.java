/*
 * Immutable event that carries a single text value.
 */
package unnamed;

public final class NotificationHitEvent {

    public final String text;

    public NotificationHitEvent(String text) {
        this.text = text;
    }
}
