package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.chestnut.ChestnutClient;

import java.io.ByteArrayOutputStream;

import rx.functions.Action1;

/**
 * Hands a screenshot the start page asked for (request id reqId) to the engine as JPEG bytes.
 */
public class ScreenshotCallback implements Action1<Bitmap> {
    public final StartPageBridge bridge;
    public final int reqId;

    public ScreenshotCallback(StartPageBridge bridge, int reqId) {
        this.bridge = bridge;
        this.reqId = reqId;
    }

    @Override
    public void call(Bitmap bitmap) {
        byte[] bytes = new byte[0];
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            bytes = out.toByteArray();
        }
        ChestnutClient.instance.storeImage(reqId, bytes, "image/jpeg");
    }
}
