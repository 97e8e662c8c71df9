package unnamed;

import com.fenvoro.lemonade.BrowserClient;

/**
 * Clipboard listener of the browser client: when the system clipboard changes, IntentUtil asks
 * the owner client to push it to the engine.
 */
public class ClipboardCallbacks implements IntentUtil.ClipboardListener {
    /**
     * The client that clipboard changes are routed to.
     */
    public final BrowserClient owner;

    public ClipboardCallbacks(BrowserClient owner) {
        this.owner = owner;
    }
}
