package unnamed;

import android.os.IInterface;

/**
 * Extends IInterface without adding methods, so it declares only asBinder().
 */
public interface RemoteServiceInterface2 extends IInterface {}
