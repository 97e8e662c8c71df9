/*
 * Listener for ClientNotifier whose constructor discards the client and keeps no state.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;

public class ClientHolder implements ClientNotifier.Listener {

    public ClientHolder(final BrowserClient client) {
    }
}
