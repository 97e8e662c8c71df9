/*
 * Looks up a Binding for a requested class; one method only.
 */
package unnamed;

public interface ServiceProvider {
    Binding resolve(Class<?> type);
}
