package unnamed;

import android.view.View;

/**
 * Contract for a page's view: loading, history, lifecycle, focus, activation and screenshots.
 */
public interface PageView {

    View getView();

    void setPageViewOwner(PageViewOwner owner);

    void goBack();

    void loadUrl(String url);

    void setAllowRequestFocus(boolean allow);

    void reload();

    void close();

    void setActive(boolean active);

    /**
     * Asks for a screenshot of the source rectangle scaled to width x height; the result goes to
     * the owner's onScreenshotTaken(callerId, bitmap).
     */
    void takeScreenshot(int callerId, int srcX, int srcY, int srcWidth, int srcHeight, int width, int height);

    boolean canGoBack();

    @Override
    String toString();

    interface PageViewOwner {
    }
}
