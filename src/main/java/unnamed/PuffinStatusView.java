package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import com.fenvoro.puffinAcademy.R;

/**
 * A view in MainView's no-connection holder that shows the connection problem it is given.
 */
public abstract class PuffinStatusView extends FrameLayout {
    /** Connection problems, from none to an unstable network. */
    public enum Error {
        /**
         * None reuses the no-network title and has no message. Only mState, not titleRes, tells it
         * apart from NoNetwork.
         */
        PuffinStatusViewErrorNone(R.string.connection_error_title_no_network, 0),
        PuffinStatusViewErrorNoNetwork(R.string.connection_error_title_no_network, 0),
        /**
         * Only this constant and NeedWifiLogin carry a message.
         */
        PuffinStatusViewErrorNoRBSConnection(R.string.connection_error_title_no_rbs_connection, R.string.connection_error_msg_no_rbs_connection),
        /**
         * Shares the no-network title; only its message sets it apart.
         */
        PuffinStatusViewErrorNeedWifiLogin(R.string.connection_error_title_no_network, R.string.connection_error_msg_need_wifi_login),
        /**
         * The slow connecting and slow reconnecting states have separate titles and no message.
         */
        PuffinStatusViewErrorSlowConnecting(R.string.connection_error_title_slow_connecting, 0),
        PuffinStatusViewErrorSlowReconnecting(R.string.connection_error_title_slow_reconnecting, 0),
        PuffinStatusViewErrorNetworkNotStable(R.string.connection_error_title_network_not_stable, 0);

        /** Title shown for the problem. */
        public final int titleRes;
        /** Further explanation, 0 when there is none. */
        public final int messageRes;

        /**
         * Resource ids are fixed per constant; a view showing messageRes must skip 0.
         */
        Error(int titleRes, int messageRes) {
            this.titleRes = titleRes;
            this.messageRes = messageRes;
        }
    }

    /** The problem shown now. */
    public Error mState = Error.PuffinStatusViewErrorNone;

    public PuffinStatusView(Context context) {
        super(context);
    }

    /** Shows the given problem. */
    public abstract void setError(Error error);

    /** Called before the view is removed from the holder; views holding nothing keep this. */
    public void onDestroy() {
    }
}
