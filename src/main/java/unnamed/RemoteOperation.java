package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

/**
 * A pending remote API operation.
 */
public abstract class RemoteOperation {
    public RemoteOperation(int type) {}

    /**
     * Runs the operation against the given API call.
     */
    public abstract void execute(ApiCore.ApiCall<?> api) throws DeadObjectException;

    /**
     * Reports a failure status to the caller.
     */
    public abstract void onFailure(Status status);

    /**
     * Receives connection state updates.
     */
    public abstract void handleState(ConnectionState state, boolean force_call);

    /**
     * Converts a remote exception to a status
     */
    public static Status toStatus(RemoteException e) {
        StringBuilder sb = new StringBuilder();
        // The prefix marks an oversized transaction so the status message shows the cause.
        if (e instanceof TransactionTooLargeException) {
            sb.append("TransactionTooLargeException: ");
        }
        sb.append(e.getLocalizedMessage());
        // Every remote exception maps to status code 8; only the message differs. A null message
        // is appended as the text "null".
        return new Status(8, sb.toString());
    }
}
