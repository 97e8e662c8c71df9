/*
 * Handles a dialog button by passing the "send" choice to the crash helper. It also passes a task
 * callback, a weakly held context and the alwaysSend flag.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class UserInputClickListener implements DialogInterface.OnClickListener {
    public final boolean alwaysSend;
    public final WeakReference contextRef;
    public final TaskCallback listener;

    public UserInputClickListener(TaskCallback taskCallback, WeakReference weakReference, boolean z) {
        this.listener = taskCallback;
        this.contextRef = weakReference;
        this.alwaysSend = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The null means no feedback data is attached here, unlike the send from
        // CrashFileManager's listener, which passes its stored feedback.
        CrashUtils.handleUserInput(CrashUserInput.CrashManagerUserInputSend, null, this.listener, this.contextRef, this.alwaysSend);
    }
}
