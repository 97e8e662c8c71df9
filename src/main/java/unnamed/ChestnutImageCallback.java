/*
 * Stores each received byte array for the tab id fixed at construction, with the type "image/png",
 * through the client's shared static instance.
 */
package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

import rx.functions.Action1;

public class ChestnutImageCallback implements Action1<byte[]> {
    public final int tabId;

    public ChestnutImageCallback(StartPageBridge startPageBridge, int tabId) {
        this.tabId = tabId;
    }

    @Override
    public void call(byte[] image) {
        ChestnutClient.instance.storeImage(tabId, image, "image/png");
    }
}
