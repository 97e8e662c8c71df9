package unnamed;

import android.hardware.Camera;

import com.fenvoro.lemonade.PepperObjectView;

/**
 * Passes camera preview frames to the plugin: every frame the capturer lets through (not paused,
 * one in frameSkipInterval) goes to the engine, and the buffer is handed back to the camera.
 */
public class FramePreviewCallback implements Camera.PreviewCallback {
    public final PepperObjectView.CameraCapturer capturer;
    public final PepperObjectView owner;

    public FramePreviewCallback(PepperObjectView.CameraCapturer capturer, PepperObjectView owner) {
        this.capturer = capturer;
        this.owner = owner;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // frameCount rises for every frame, paused and skipped ones too.
        capturer.frameCount++;
        if (!capturer.paused && capturer.shouldProcessFrame()) {
            owner.sendVideoFrame(data, capturer.bufferSize, false);
        }
        // Hands the buffer back even for dropped frames; with buffered callbacks the camera stops
        // delivering once its buffers run out.
        camera.addCallbackBuffer(data);
    }
}
