package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view in MainView's no-connection holder that shows the connection problem it is given.
 */
public abstract class PuffinStatusView extends FrameLayout {
    /** Connection problems, from none to an unstable network. */
    public enum Error {
        PuffinStatusViewErrorNone,
        PuffinStatusViewErrorNoNetwork,
        PuffinStatusViewErrorNoRBSConnection,
        PuffinStatusViewErrorNeedWifiLogin,
        PuffinStatusViewErrorSlowConnecting,
        PuffinStatusViewErrorSlowReconnecting,
        PuffinStatusViewErrorNetworkNotStable
    }

    public PuffinStatusView(Context context) {
        super(context);
    }

    /** Shows the given problem. */
    public abstract void setError(Error error);

    /** Called before the view is removed from the holder. */
    public abstract void onDestroy();
}
