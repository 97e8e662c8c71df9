/*
 * Restarts a stalled camera capture: each run stops and then starts the capturer's camera and adds
 * one to its frame counter. The view given to the constructor is not kept.
 */
package unnamed;

import com.fenvoro.lemonade.PepperObjectView;

public class CameraResetTask implements Runnable {
    public final PepperObjectView.CameraCapturer capturer;

    public CameraResetTask(PepperObjectView.CameraCapturer capturer, PepperObjectView view) {
        this.capturer = capturer;
    }

    @Override
    public void run() {
        StringBuilder append = new StringBuilder("Resetting Camera due to video ").append("frame not updated for ");
        PepperObjectView.CameraCapturer capturer = this.capturer;
        append.append(capturer.previewCheckDelayMs).append(" milliseconds.").toString();
        // Stopping first means startCamera begins from a released camera rather than one still in
        // use.
        this.capturer.stopCamera();
        this.capturer.startCamera();
        this.capturer.frameCount++;
    }
}
