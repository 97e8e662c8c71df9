package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class CrashDialogClickListener implements DialogInterface.OnClickListener {
    public final CrashManager owner;
    public final WeakReference activityRef;
    public final boolean alwaysSend;

    public CrashDialogClickListener(CrashManager owner, WeakReference activityRef, boolean alwaysSend) {
        this.owner = owner;
        this.activityRef = activityRef;
        this.alwaysSend = alwaysSend;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Always handled as always-send, whichever button was pressed.
        CrashUtils.handleUserInput(CrashAction.CrashManagerUserInputAlwaysSend, null, this.owner, activityRef, this.alwaysSend);
    }
}
