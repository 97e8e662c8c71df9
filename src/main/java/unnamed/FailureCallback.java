package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

import rx.functions.Action1;

/**
 * Answers an image request of the start page that failed or timed out with empty bytes, so the
 * request still completes.
 */
public class FailureCallback implements Action1<Throwable> {
    public final StartPageBridge bridge;
    public final int reqId;

    public FailureCallback(StartPageBridge bridge, int reqId) {
        this.bridge = bridge;
        this.reqId = reqId;
    }

    @Override
    public void call(Throwable error) {
        // The error is dropped; empty bytes and an empty MIME type still answer reqId, so the
        // request completes.
        ChestnutClient.instance.storeImage(reqId, new byte[0], "");
    }
}
