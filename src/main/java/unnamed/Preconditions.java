package unnamed;

import android.graphics.Rect;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.lemonade.webapp.WebappManifestManager;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;

import java.lang.ref.WeakReference;

/**
 * Argument checks, and null-safe lookups of the active tab and page through a weak tab-manager
 * reference.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * String.valueOf turns a null message into "null" instead of failing while building the
     * exception.
     */
    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The manager behind the reference, or null when either is gone. */
    public static TabHost getTabHost(WeakReference<TabManager> ref) {
        // The TabManager itself is returned as the TabHost.
        return ref == null ? null : ref.get();
    }

    public static Tab getActiveTab(WeakReference<TabManager> ref) {
        TabManager manager = ref == null ? null : ref.get();
        return manager == null ? null : manager.getActiveTab();
    }

    /** The active tab's page when it is a web page, else null. */
    public static PuffinPage getActivePage(WeakReference<TabManager> ref) {
        TabManager manager = ref == null ? null : ref.get();
        if (manager == null) {
            return null;
        }
        PageView page = manager.getActivePage();
        return page instanceof PuffinPage ? (PuffinPage) page : null;
    }

    /**
     * The manifest icon that best fits the desired size at the given pixel ratio: the smallest
     * one at least as large, else the largest smaller one. Icons without sizes count only when no
     * sized icon exists. Null when there are no icons.
     */
    public static WebappManifestManager.ImageResource selectIconResource(
            WebappManifestManager.ImageResource[] icons, Rect desiredSize, float pixelRatio) {
        // Once icons is non-null, desiredSize is read even for an empty array, so it must not be
        // null. Entries must not be null either.
        if (icons == null) {
            return null;
        }
        // Example: a 48 x 32 rect at ratio 2.0 wants 96 px, the longer edge times the ratio.
        int wanted = Math.round(Math.max(desiredSize.width(), desiredSize.height()) * pixelRatio);
        WebappManifestManager.ImageResource bigEnough = null;
        int bigEnoughSize = Integer.MAX_VALUE;
        WebappManifestManager.ImageResource largest = null;
        int largestSize = 0;
        WebappManifestManager.ImageResource unsized = null;
        for (WebappManifestManager.ImageResource icon : icons) {
            if (icon.sizesCount() == 0) {
                // Only the first unsized icon is kept as the last resort.
                if (unsized == null) {
                    unsized = icon;
                }
                continue;
            }
            for (int i = 0; i < icon.sizesCount(); i++) {
                Dimensions size = icon.getSize(i);
                // The shorter side of each declared size counts, so a 192 x 96 size is treated as
                // 96.
                int edge = Math.min(size.mWidth, size.mHeight);
                // Only a strictly smaller edge replaces the pick, so on equal fit the first icon
                // in the array wins. The same holds for the largest.
                if (edge >= wanted && edge < bigEnoughSize) {
                    bigEnough = icon;
                    bigEnoughSize = edge;
                }
                if (edge > largestSize) {
                    largest = icon;
                    largestSize = edge;
                }
            }
        }
        if (bigEnough != null) {
            return bigEnough;
        }
        return largest != null ? largest : unsized;
    }
}
