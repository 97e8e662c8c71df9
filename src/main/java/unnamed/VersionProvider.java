/*
 * Supplies the current version code as an int to any caller that needs it.
 */
package unnamed;

public interface VersionProvider {
    int getCurrentVersionCode();
}
