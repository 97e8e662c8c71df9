/*
 * Dialog button handler that passes the always-send crash choice to CrashUtils, together with the
 * owning callback, the weakly held activity and the flag given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class CrashDialogClickListener implements DialogInterface.OnClickListener {
    public final TaskCallback owner;
    /**
     * A weak reference, so this listener does not by itself keep the activity reachable.
     */
    public final WeakReference activityRef;
    public final boolean alwaysSend;

    public CrashDialogClickListener(TaskCallback owner, WeakReference activityRef, boolean alwaysSend) {
        this.owner = owner;
        this.activityRef = activityRef;
        this.alwaysSend = alwaysSend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CrashUtils.handleUserInput(CrashUserInput.CrashManagerUserInputAlwaysSend, null, this.owner, activityRef, this.alwaysSend);
    }
}
