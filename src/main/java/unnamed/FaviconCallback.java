package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.chestnut.ChestnutClient;

import java.io.ByteArrayOutputStream;

import rx.functions.Action1;

/**
 * Hands a favicon the start page asked for (request id reqId) to the engine as PNG bytes
 * (ScreenshotCallback does the same with JPEG for page screenshots).
 */
public class FaviconCallback implements Action1<Bitmap> {
    public final StartPageBridge bridge;
    public final int reqId;
    private final Bitmap.CompressFormat format;
    private final String mimeType;

    public FaviconCallback(StartPageBridge bridge, int reqId) {
        this(bridge, reqId, Bitmap.CompressFormat.PNG, "image/png");
    }

    /**
     * For subclasses that need another format, such as JPEG for screenshots; mimeType must
     * describe format.
     */
    protected FaviconCallback(StartPageBridge bridge, int reqId, Bitmap.CompressFormat format, String mimeType) {
        this.bridge = bridge;
        this.reqId = reqId;
        this.format = format;
        this.mimeType = mimeType;
    }

    @Override
    public void call(Bitmap bitmap) {
        // A null bitmap still answers reqId, with empty bytes, so the request completes.
        byte[] bytes = new byte[0];
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 90 affects only lossy formats; PNG ignores it.
            bitmap.compress(format, 90, out);
            bytes = out.toByteArray();
        }
        ChestnutClient.instance.storeImage(reqId, bytes, mimeType);
    }
}
