package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

/**
 * Result of the camera permission a plugin asked for: granted starts capturing from the chosen
 * camera (the capturer's preview surface starts the camera); refused blocks the camera until the
 * plugin turns it off again.
 */
public class CameraPermissionCallback implements PermissionUtils.PermissionCallback {
    public final PepperObjectView view;

    public CameraPermissionCallback(PepperObjectView view) {
        this.view = view;
    }

    @Override
    public void onResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == 0) {
            if (view.capturer == null && view.page != null) {
                view.capturer = view.new CameraCapturer(view, PepperObjectView.cameraId);
            }
        } else {
            view.cameraAllowed = false;
        }
    }
}
