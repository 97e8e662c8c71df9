package unnamed;

import android.graphics.Bitmap;

/**
 * Hands a screenshot the start page asked for (request id reqId) to the engine as JPEG bytes.
 */
public class ScreenshotCallback extends FaviconCallback {
    public ScreenshotCallback(StartPageBridge bridge, int reqId) {
        // The MIME type is given to match the JPEG compression.
        super(bridge, reqId, Bitmap.CompressFormat.JPEG, "image/jpeg");
    }
}
