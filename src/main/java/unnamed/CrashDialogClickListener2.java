/*
 * A dialog click listener that passes the don't-send crash choice to CrashUtils.handleUserInput,
 * together with its stored manager, context reference and flag.
 */
package unnamed;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public final class CrashDialogClickListener2 implements DialogInterface.OnClickListener
{
    public final TaskCallback manager;
    public final WeakReference contextRef;
    public final boolean sendReport;

    public CrashDialogClickListener2(TaskCallback mgr, WeakReference ctxRef, boolean sendRep)
    {
        this.manager = mgr;
        this.contextRef = ctxRef;
        this.sendReport = sendRep;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Ignores which button was clicked and the dialog itself, and always passes null as the
        // second argument.
        CrashUtils.handleUserInput(CrashUserInput.CrashManagerUserInputDontSend, null, manager, contextRef, sendReport);
    }
}
