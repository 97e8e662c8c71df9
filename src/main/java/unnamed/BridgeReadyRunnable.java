/*
 * Runnable that applies the client's current configuration to the bridge's web view and then
 * reloads it. Configuring first means the reload already runs under the new settings.
 */
package unnamed;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;

public class BridgeReadyRunnable implements Runnable {
    public final ChestnutContentView.JsBridge bridge;

    public BridgeReadyRunnable(ChestnutContentView.JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        WebViewHelper.configure(bridge.webView, ChestnutClient.getConfig());
        bridge.webView.reload();
    }
}
