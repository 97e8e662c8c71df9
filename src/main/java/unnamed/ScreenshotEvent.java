/*
 * Empty event class with no fields or methods.
 */
package unnamed;

@SuppressWarnings("unused")
public class ScreenshotEvent {
}
