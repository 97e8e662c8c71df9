package unnamed;

import android.support.v4.app.Fragment;

/**
 * A fragment whose content a {@link DelegateRunnable} refreshes.
 */
public abstract class RefreshableFragment extends Fragment {
    /**
     * Called to reload this fragment's content.
     */
    public abstract void refresh();
}
