package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

public class ChestnutImageCallback implements ResultConsumer<byte[]> {
    public final int tabId;

    /**
     * The bridge argument is not kept.
     */
    public ChestnutImageCallback(StartPageBridge startPageBridge, int tabId) {
        this.tabId = tabId;
    }

    @Override
    public void accept(byte[] image) {
        // Always stored as image/png, whatever the bytes contain.
        ChestnutClient.instance.storeImage(tabId, image, "image/png");
    }
}
