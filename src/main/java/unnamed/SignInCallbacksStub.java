/*
 * Decodes incoming binder transactions for the sign-in callback interface by code. Code 8 reads a
 * zaj and hands it to onResponse, and codes 3, 4, 6 and 7 read their parcelables. Any other code
 * returns false with nothing written to reply. Handled codes finish by writing a no-exception
 * marker and returning true.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zaj;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Codes 3, 4, 6 and 7 only read their arguments; their callbacks do nothing.
    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code != 3) {
            if (code != 4) {
                if (code != 6) {
                    if (code != 7) {
                        if (code != 8) {
                            return false;
                        } else {
                            this.onResponse((zaj) ParcelUtils.readParcelable(data, zaj.CREATOR));
                        }
                    } else {
                        // Reads must follow the sender's write order: here Status comes first,
                        // then GoogleSignInAccount; code 3 likewise reads ConnectionResult before
                        // zaa.
                        Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount account = (GoogleSignInAccount) ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR);
                        // Codes 3, 4, 6 and 7 cast this to SignInCallbacksImpl, so a subclass of
                        // any other type gets ClassCastException on those codes.
                        SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
                    }
                } else {
                    Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                    SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
                }
            } else {
                Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
            }
        } else {
            ConnectionResult result = (ConnectionResult) ParcelUtils.readParcelable(data, ConnectionResult.CREATOR);
            zaa payload = (zaa) ParcelUtils.readParcelable(data, zaa.CREATOR);
            SignInCallbacksImpl callbacks = (SignInCallbacksImpl) this;
        }

        reply.writeNoException();
        return true;
    }
}
