package unnamed;

import android.view.View;

/**
 * Contract for a page's view: loading, lifecycle, focus, activation and layout bounds.
 */
public interface PageView {

    View getView();

    void addListener(PageViewOwner listener);

    void destroy();

    void loadUrl(String url);

    void setAllowRequestFocus(boolean allow);

    void reload();

    void close();

    void setActive(boolean active);

    /**
     * Scale and dock dimensions are passed with the bounds so layout accounts for them in one
     * call.
     */
    void setBounds(int x, int y, int width, int height, int scale, int dockWidth, int dockHeight);

    boolean isShown();

    @Override
    String toString();

    interface PageViewOwner {
    }
}
