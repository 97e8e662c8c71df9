package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.chestnut.ChestnutClient;

import java.io.ByteArrayOutputStream;

import rx.functions.Action1;

/**
 * Hands a favicon the start page asked for (request id reqId) to the engine as PNG bytes.
 */
public class FaviconCallback implements Action1<Bitmap> {
    public final StartPageBridge bridge;
    public final int reqId;

    public FaviconCallback(StartPageBridge bridge, int reqId) {
        this.bridge = bridge;
        this.reqId = reqId;
    }

    @Override
    public void call(Bitmap bitmap) {
        byte[] bytes = new byte[0];
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            bytes = out.toByteArray();
        }
        ChestnutClient.instance.storeImage(reqId, bytes, "image/png");
    }
}
