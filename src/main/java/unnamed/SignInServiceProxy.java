/*
 * Wraps an IBinder, giving BaseBinderProxy a fixed sign-in service interface descriptor string.
 */
package unnamed;

import android.os.IBinder;

public final class SignInServiceProxy extends BaseBinderProxy implements SignInServiceInterface {
    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }
}
