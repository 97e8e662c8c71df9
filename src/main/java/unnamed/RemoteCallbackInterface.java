package unnamed;

import android.os.IInterface;

/**
 * Extends IInterface without adding methods, so it declares only asBinder().
 */
public interface RemoteCallbackInterface extends IInterface {}
