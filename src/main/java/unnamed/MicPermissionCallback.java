package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

/**
 * Result of the microphone permission a plugin asked for: granted keeps the screen on while the
 * microphone is in use; refused blocks the microphone until the plugin turns it off again.
 */
public class MicPermissionCallback implements PermissionUtils.PermissionCallback {
    public final PepperObjectView view;

    public MicPermissionCallback(PepperObjectView view) {
        this.view = view;
    }

    @Override
    public void onResult(int[] grantResults) {
        // An empty result counts as refused, as happens when the request is interrupted. 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            view.inputBridge.updateWakeLock(true, view, "audioMic");
        } else {
            view.micAllowed = false;
        }
    }
}
