package unnamed;

/**
 * The colour theme of the start page. The name is what the preferences store; key and id are the
 * theme id the start page sends and shows; value is the start page's path, the same for every
 * theme because the page applies the theme itself.
 */
public enum HomePageKind {
    DEFAULT("light"),
    DARK("dark");

    public final String key;
    public final String id;
    public final String value;

    /**
     * key and id are both the theme id. Preferences store the constant's name, so renaming a
     * constant orphans stored choices.
     */
    HomePageKind(String id) {
        this.key = id;
        this.id = id;
        this.value = "index.html";
    }
}
