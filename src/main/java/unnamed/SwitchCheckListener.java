package unnamed;

import android.widget.CompoundButton;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;

/**
 * The switch of a menu row. Binding sets the switch to the live state, which changes nothing;
 * a switch moved away from the live state carries out its item. The connection settings of the
 * debug list toggle directly, since that list has no tab manager to dispatch through.
 */
public class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SlidingMenuAdapter.SwitchViewHolder holder;
    public final SlidingMenuAdapter adapter;

    public SwitchCheckListener(SlidingMenuAdapter.SwitchViewHolder holder, SlidingMenuAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Object tag = button.getTag();
        // Binding sets the switch to isOn's value, so that call arrives here equal to it and
        // returns. Only a user move differs. Rows without a MenuItem tag are ignored.
        if (!(tag instanceof MenuItem) || isChecked == isOn((MenuItem) tag)) {
            return;
        }
        // The four connection and filter settings toggle through the adapter directly. Every other
        // item goes through dispatchMenuAction.
        switch ((MenuItem) tag) {
            case USE_HTTP_TUNNEL:
                adapter.toggleHttpTunnel();
                break;
            case FALLBACK_ON_PROXY_ERROR:
                adapter.toggleProxyErrorFallback();
                break;
            case FALLBACK_WITH_HTTP_TUNNEL:
                adapter.toggleHttpTunnelFallback();
                break;
            case VIDEO_FILTERING:
                adapter.toggleVideoFiltering();
                break;
            default:
                SlidingMenuAdapter.dispatchMenuAction(adapter, (MenuItem) tag);
        }
    }

    /** The live state a switch row shows, read from the same places the row's binding reads. */
    public final boolean isOn(MenuItem item) {
        // With no client, the connection settings read as off.
        BrowserClient client = BrowserClient.sInstance;
        // The host is held weakly. Once it is gone, mouse and gamepad read as off.
        MouseHost host = adapter.mouseHostRef.get();
        switch (item) {
            case USE_HTTP_TUNNEL:
                return client != null && client.getHttpTunnelSettingNativeCallback();
            case FALLBACK_ON_PROXY_ERROR:
                return client != null && client.getProxyErrorFallbackSettingNativeCallback();
            case FALLBACK_WITH_HTTP_TUNNEL:
                return client != null && client.getHttpTunnelFallbackSettingNativeCallback();
            case VIDEO_FILTERING:
                return AppPreferencesHolder.settings.isVideoFiltering();
            case MOUSE:
                return host != null && host.isMouseEnabled();
            case GAMEPAD:
                return host != null && host.isTouchCaptureEnabled();
            case OPEN_DESKTOP_SITE:
                PuffinPage page = QueryUtils.getPage(adapter.tabManagerRef);
                return page != null && page.isDesktopMode();
            // Items without a live state read as off, so turning such a switch on always acts and
            // turning it off never does.
            default:
                return false;
        }
    }
}
