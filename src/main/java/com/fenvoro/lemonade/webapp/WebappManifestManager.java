/*
 * Fetches a page's web app manifest through native code and hands the result to a callback.
 * requestManifest creates a new manager for every call; its constructor gets a native handle from
 * nativeInit, and the request is then started with that handle. Native code later calls back
 * onCompleteEmptyResult, which passes null, or onComplete, which builds a WebappManifest from
 * flattened fields and icon objects. Both paths run the callback first and then release the native
 * side with the same handle.
 */
package com.fenvoro.lemonade.webapp;

import android.net.Uri;

import com.fenvoro.lemonade.PuffinPage;

import java.util.Arrays;

import org.chromium.base.Callback;
import org.chromium.base.annotations.CalledByNative;

import unnamed.Dimensions;
import unnamed.SizedResource;

/**
 * Requests the web app manifest of a page from the native side and reports it through a callback.
 */
public class WebappManifestManager {

    public static class WebappManifest {
        public final String name;
        public final String shortName;
        public final Uri url;
        public final int orientation;
        public final ImageResource[] icons;
        public final Uri startUrl;
        private WebappManifest(
                String name,
                String shortName,
                String url,
                int display,
                int orientation,
                Object[] icons,
                String startUrl,
                boolean hasThemeColor,
                int themeColor,
                boolean hasBackgroundColor,
                int backgroundColor,
                String scope,
                String lastVisitedUrl) {

            this.name = name;
            this.shortName = shortName;
            this.url = Uri.parse(url);
            this.orientation = orientation;

            // The icons arrive as an Object array; Arrays.copyOf with ImageResource[].class copies
            // them into a typed array and throws ArrayStoreException if any element is not an
            // ImageResource.
            this.icons = Arrays.copyOf(icons, icons.length, ImageResource[].class);

            if (startUrl != null) {
                Uri.parse(startUrl);
            }

            if (!hasThemeColor) {
                Integer.valueOf(themeColor);
            }
            if (!hasBackgroundColor) {
                Integer.valueOf(backgroundColor);
            }

            Uri.parse(scope);

            this.startUrl = Uri.parse(lastVisitedUrl);
        }
    }

    public static class ImageResource implements SizedResource {
        public final Uri src;
        public final Dimensions[] sizes;
        public final int [] purposes;

        /**
         * widths and heights are parallel arrays: sizes takes its length from widths, so heights
         * needs at least as many entries. For example, widths {48, 96} and heights {48, 96} give
         * sizes 48x48 and 96x96.
         */
        @CalledByNative("ImageResource")
        public ImageResource(String srcp, String typep, int[] widths, int[] heights, int [] purposes) {
            this.src = Uri.parse(srcp);
            sizes = new Dimensions[widths.length];
            for (int i = 0; i < widths.length; i++) {
                sizes[i] = new Dimensions(widths[i], heights[i]);
            }
            // purposes is copied element by element, so later writes to the caller's array do not
            // reach this resource.
            this.purposes = new int[purposes.length];
            for (int i = 0; i < purposes.length; i ++) {
                this.purposes[i] = purposes[i];
            }
        }

        @Override
        public Dimensions getSize(int i) {
            return sizes[i];
        }

        @Override
        public int sizesCount() {
            return sizes.length;
        }
    }

    /**
     * The manager is not returned. Its only link to the result is the native callback, which
     * passes the manifest or null to callback.
     */
    public static void requestManifest(PuffinPage page, Callback<WebappManifest> callback) {
        WebappManifestManager mgr = new WebappManifestManager(callback);
        mgr.nativeRequestManifest(mgr.nativeHandle, page);
    }

    public final Callback<WebappManifest> mCallback;
    public final long nativeHandle;

    public WebappManifestManager(Callback<WebappManifest> callback) {
        mCallback = callback;
        // The handle is final and is later passed to every native call, including nativeDestroy
        // once the request completes.
        nativeHandle = nativeInit();
    }

    private native long nativeInit();
    private native void nativeDestroy(long nativeWebappManifestManager);
    private native void nativeRequestManifest(long nativeWebappManifestManager, PuffinPage page);

    @CalledByNative
    private void onCompleteEmptyResult() {
        // The callback runs before nativeDestroy, so the native object still exists while the
        // callback is running.
        mCallback.onResult(null);
        nativeDestroy(nativeHandle);
    }

    @CalledByNative
    private void onComplete(String name, String shortName, String url, int display,
            int orientation, Object[] icons, String startUrl, boolean hasThemeColor,
            int themeColor, boolean hasBackgroundColor, int backgroundColor,
            String scope, String lastVisitedUrl) {
        WebappManifest manifest = new WebappManifest(name, shortName, url, display,
                orientation, icons, startUrl, hasThemeColor, themeColor, hasBackgroundColor,
                backgroundColor, scope, lastVisitedUrl);
        mCallback.onResult(manifest);
        nativeDestroy(nativeHandle);
    }
}
