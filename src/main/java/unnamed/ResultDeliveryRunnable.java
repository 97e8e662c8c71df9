/*
 * Defers delivery of a sign-in result: it holds the owner and the result, and when run it passes
 * both to the owner's static handler.
 */
package unnamed;

import com.google.android.gms.signin.internal.zaj;

public final class ResultDeliveryRunnable implements Runnable {
    public final zaj result;
    public final SignInResultHandler owner;

    public ResultDeliveryRunnable(SignInResultHandler owner, zaj result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // Runs on whatever thread executes this Runnable, not on the thread that built it.
        SignInResultHandler.handleResult(owner, result);
    }
}
