package unnamed;

/**
 * String ids of the start-tab choices (home page, start page); the values are those of the same
 * names in StringIds.
 */
public final class StartPageIds {
    /**
     * Both values must stay equal to the ids of the same names in StringIds.
     */
    public static final int homepage = 0x7f0f0135;
    public static final int startpage = 0x7f0f01c8;
}
