package unnamed;

/**
 * What tabs ask of the activity that shows them: sizes for thumbnails, the page views and their
 * host, the start URL and the rewriting of typed URLs.
 */
public interface UrlResolver {
    /**
     * Rewrites internal {@code fenvoro://} URLs; other URLs come back unchanged.
     */
    String resolveUrl(String url);

    /**
     * True when pages should be opened in desktop mode.
     */
    boolean shouldOverrideUrl(String url);

    /**
     * URL a new tab opens.
     */
    String getStartUrl();

    /**
     * Width of a tab thumbnail item; paired with getItemHeight.
     */
    int getItemWidth();

    int getItemHeight();

    PageHost getTabBridge();

    /**
     * Called when a tab's page view becomes the shown one.
     */
    void onPageAttached(PageView page);

    /**
     * The light page view shown for a tab whose engine page is not loaded.
     */
    PageView createPageView(int routingId, boolean incognito);
}
