/*
 * Turns a click in the picker dialog into an action. The clicked position indexes mChoices, and
 * the PickerChoice found there decides whether to start the camera, start an image or video
 * picker, or cancel the selection through the dialog's handler.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Listener class to handle click events on the mode dialog.
 */
public class ModeClickListener implements DialogInterface.OnClickListener {
    /**
     * Dialog box related to the choice.
     */
    public final PermissionHandler.PickerDialog mDialog;

    /**
     * List of possible choices.
     */
    public final ArrayList mChoices;

    /**
     * Associated activity.
     */
    public final Activity mActivity;

    public ModeClickListener(final PermissionHandler.PickerDialog dialog, final PermissionHandler origin, final ArrayList choices, final Activity activity) {
        mDialog = dialog;
        mChoices = choices;
        mActivity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // which must be a valid index into mChoices, and the entry there must be a non-null
        // PickerChoice; any other type fails the cast, and an index out of range throws.
        switch ((PermissionHandler.PickerChoice) mChoices.get(which)) {
            case CAMERA:
                PermissionHandler.startCamera(mDialog.handler, mActivity);
                break;
            case IMAGE:
                PermissionHandler.startPicker(mDialog.handler, mActivity, PermissionHandler.PickerChoice.IMAGE);
                break;
            case VIDEO:
                PermissionHandler.startPicker(mDialog.handler, mActivity, PermissionHandler.PickerChoice.VIDEO);
                break;
            // DISMISS cancels the pending selection on the handler; any other choice falls to
            // default and does nothing.
            case DISMISS:

                mDialog.handler.cancelSelection();
                break;
            default:
                break;
        }
    }
}
