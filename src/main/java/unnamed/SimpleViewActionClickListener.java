package unnamed;

import android.view.View;

import com.fenvoro.app.view.NoConnectionSimpleView;
import com.fenvoro.lemonade.BrowserClient;

/**
 * The button of the compact connection bar: sends the connection log while the server can't be
 * reached, and reconnects when the network is not stable.
 */
public class SimpleViewActionClickListener implements View.OnClickListener {
    public final NoConnectionSimpleView view;

    public SimpleViewActionClickListener(NoConnectionSimpleView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Only the two error states act; in any other state the button does nothing.
        switch (view.mState) {
            case PuffinStatusViewErrorNoRBSConnection:
                FullViewActionClickListener.sendLog(view.getContext(), view.mState);
                break;
            case PuffinStatusViewErrorNetworkNotStable:
                // Before the client exists, a reconnect click is ignored.
                if (BrowserClient.sInstance != null) {
                    BrowserClient.sInstance.resetNativeState();
                }
                break;
            default:
                break;
        }
    }
}
