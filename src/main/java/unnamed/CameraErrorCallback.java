package unnamed;

import android.hardware.Camera;

import com.fenvoro.lemonade.PepperObjectView;

/**
 * A camera error ends the capture: the capturer stops and releases the camera.
 */
public class CameraErrorCallback implements Camera.ErrorCallback {
    public final PepperObjectView.CameraCapturer capturer;

    public CameraErrorCallback(PepperObjectView.CameraCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onError(int error, Camera camera) {
        // The error code and the camera are ignored, so every error leads to the same stop.
        capturer.stopCamera();
    }
}
