/*
 * Gives subclasses a handle method that does nothing unless overridden.
 */
package unnamed;

public abstract class AbstractHandler {

    public void handle() {
    }
}
