/*
 * Holds one URL string, set once at construction.
 */
package unnamed;

public class UrlEntry {

    public final String url;

    public UrlEntry(int timeMs, String url) {
        this.url = url;
    }
}
