package unnamed;

import android.os.IInterface;

/**
 * Binder interface marker for the sign-in service; it declares no methods of its own.
 */
public interface SignInInterface extends IInterface {
}
