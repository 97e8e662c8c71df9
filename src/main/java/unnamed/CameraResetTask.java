package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

/**
 * Restarts the camera by stopping capture, starting it again, and then calling
 * incrementFrameCount.
 */
public class CameraResetTask implements Runnable {
    public final PepperObjectView.CameraCapturer capturer;

    public CameraResetTask(PepperObjectView.CameraCapturer capturer, PepperObjectView view) {
        this.capturer = capturer;
    }

    @Override
    public void run() {
        // The message is built and turned into a string, but it is never logged or used.
        StringBuilder append = new StringBuilder("Resetting Camera due to video ").append("frame not updated for ");
        PepperObjectView.CameraCapturer capturer = this.capturer;
        append.append(PepperObjectView.CameraCapturer.getPreviewDelay(capturer)).append(" milliseconds.").toString();
        // Stop runs before start, so the restart begins from a stopped state.
        PepperObjectView.CameraCapturer.stopCaptureStatic(this.capturer);
        PepperObjectView.CameraCapturer.startCaptureStatic(this.capturer);
        PepperObjectView.CameraCapturer.incrementFrameCount(this.capturer);
    }
}
