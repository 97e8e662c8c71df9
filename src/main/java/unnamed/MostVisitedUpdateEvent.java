/*
 * Empty event type with no fields; only its type carries meaning.
 */
package unnamed;

public class MostVisitedUpdateEvent {
}
