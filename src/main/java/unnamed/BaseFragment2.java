package unnamed;

import android.support.v4.app.Fragment;

/**
 * A fragment whose content a {@link DelegateRunnable} refreshes.
 */
public abstract class BaseFragment2 extends Fragment {
    public abstract void refresh();
}
