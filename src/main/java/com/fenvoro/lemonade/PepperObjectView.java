/*
 * Bridges a native plugin object to an Android view. Native code calls the private callbacks to
 * report layout, visibility, errors, file-chooser requests and camera or microphone enabling, and
 * the public methods forward frames, file streams and chooser results back through native methods.
 * Camera capture runs in the inner CameraCapturer, which owns a 1x1 SurfaceView and the Camera;
 * the surface lifecycle opens and releases the camera, and attachCapturer/detachCapturer keep the
 * view's capturer field, wake lock and enabled events in step. The page, inputBridge and eventBus
 * are bound in didSetWebLayerNativeCallback, and later camera, mic and event-posting paths use
 * them without null checks.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.content.pm.ActivityInfo;
import android.view.Gravity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.chromium.base.annotations.CalledByNative;

import unnamed.BigFlashVisibleEvent;
import unnamed.CameraEnabledEvent;
import unnamed.CameraErrorCallback;
import unnamed.PepperObjectViewPermissionListener;
import unnamed.CameraResetTask;
import unnamed.ClientSession;
import unnamed.DrawableIds2;
import unnamed.FileUploadCallbackRunnable;
import unnamed.FlipCameraEvent;
import unnamed.FramePreviewCallback;
import unnamed.LayoutIds;
import unnamed.LogUtil;
import unnamed.MicPermissionCallback;
import unnamed.PageUpdateRunnable;
import unnamed.PermissionUtils;
import unnamed.PluginView;
import unnamed.PreviewTouchedEvent;
import unnamed.Subscribe;
import unnamed.TogglePauseEvent;
import unnamed.WakeLockController;

public class PepperObjectView extends PluginView {
    public static final String LOGTAG = "com.fenvoro.lemonade.PepperObjectView";
    /**
     * Static, so it is shared by every instance. It is -1 only until the first constructor runs
     * findFrontCamera, which then leaves it at a valid index or 0.
     */
    public static int cameraId = -1;
    /**
     * Built lazily by prepareExtVideoUIBitmap; getExtVideoUIBitmap returns null until that has
     * run.
     */
    public Bitmap externalVideoIcon;
    /**
     * Both set in didSetWebLayerNativeCallback from the active page; attach, detach and the mic
     * path dereference them directly.
     */
    public WakeLockController inputBridge;
    public ClientSession eventBus;
    public long mNativeClass;
    public int contentWidth;
    public int contentHeight;
    public int textControlHeight;
    public float devicePixelRatio = 1.0f;
    /**
     * Overwritten by didSetErrorNativeCallback with the native error id.
     */
    public int errorCode = 1;
    public boolean bigFlashVisible = false;

    public CameraCapturer capturer;
    public Handler mHandler;
    public EditText dummyTextControl = null;
    /**
     * Set when the camera id changes while a capturer exists, so detachCapturer re-enables the
     * camera once the old one has been released.
     */
    public boolean cameraPendingResume = false;
    /**
     * Start empty so the first enable with any non-empty state counts as a change and is reported
     * once; repeats of the same state are suppressed.
     */
    public String lastMicState;
    public String lastCameraState;
    public PuffinPage page = null;
    /**
     * When false, the next enable request takes the disable branch, stopping any capturer and
     * setting the flag back to true.
     */
    public boolean cameraAllowed = true;
    public boolean micAllowed = true;
    public boolean logVisibilityChanges = false;
    /**
     * Remembers that didSetInActive stopped the camera, so only a camera it stopped is restarted.
     */
    public boolean cameraPausedByInactive = false;
    private native long goi();
    private native void uvcf(byte[] bArr, int i, boolean z);
    private native void ufs(boolean z, String str, InputStream inputStream, long j);
    private native void uf(boolean z, String str);
    private native void orcr(boolean z);
    private native void au();
    private native boolean clc(int i, int i1);
    private native boolean isiv();
    private native void sais();
    private native void sb(boolean z);
    private native void siv(boolean z);


    public PepperObjectView(Context context) {
        super(context);
        this.lastMicState = "";
        this.lastCameraState = "";
        Paint paint = new Paint();
        Matrix matrix = new Matrix();
        new Rect();
        new Rect();
        this.textControlOrigin = new Point(-1, -1);
        this.mHandler = new Handler();
        findFrontCamera();
    }

    /**
     * Starts at (-1, -1) until setTextControlRectNativeCallback supplies the native rectangle.
     */
    public Point textControlOrigin;

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public long getObjectId() {
        return goi();
    }

    public long getNativeClass() {
        return mNativeClass;
    }

    public void togglePreviewPause() {
        if (this.capturer != null) {
            this.capturer.togglePause();
        }
    }

    /**
     * Cycles through cameras by index; with 2 cameras and cameraId 1, (1 + 1) % 2 selects camera
     * 0.
     */
    public void flipCamera() {
        int numCams = getNumberOfCameras();
        int requestedCameraId = (cameraId + 1) % numCams;
        LogUtil.concat("onFlipCamera(): switch to camera id ", requestedCameraId);
        setVideoCameraId(requestedCameraId);
    }

    /**
     * Picks the first camera whose facing is 1 (CameraInfo.CAMERA_FACING_FRONT). Because cameraId
     * is static, a value already set by an earlier instance is kept when no front camera is found,
     * and 0 is used only while it is still -1.
     */
    public void findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numCams = getNumberOfCameras();
        for (int i = 0; i < numCams; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == 1) {
                cameraId = i;
                break;
            }
        }
        if (-1 == cameraId) {
            cameraId = 0;
        }
    }

    public void setDummybTextControl(EditText editText) {
        // Width is fixed at 50 px; height is the native height scaled to device pixels plus 10,
        // e.g. height 20 at ratio 2.0 gives 50 px. With top|left gravity the margins place
        // the field at the scaled origin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(50, ((int) (((float) this.textControlHeight) * this.devicePixelRatio)) + 10);
        layoutParams.leftMargin = (int) (((float) this.textControlOrigin.x) * this.devicePixelRatio);
        layoutParams.topMargin = (int) (((float) this.textControlOrigin.y) * this.devicePixelRatio);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        addView(editText, layoutParams);
        this.dummyTextControl = editText;
    }

    /**
     * Treats h as the bottom edge, so height is h - y; for y 100, h 130 and ratio 2.0 the field
     * gets a top margin of 200 px and a height of 30 * 2 + 10 = 70 px. Layout is updated only if
     * setDummybTextControl has already added a field.
     */
    private void setTextControlRectNativeCallback(int x, int y, int w, int h) {
        this.textControlOrigin.set(x, y);
        this.textControlHeight = h - y;
        if (this.dummyTextControl != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(50, ((int) (((float) this.textControlHeight) * this.devicePixelRatio)) + 10);
            layoutParams.leftMargin = (int) (((float) this.textControlOrigin.x) * this.devicePixelRatio);
            layoutParams.topMargin = (int) (((float) this.textControlOrigin.y) * this.devicePixelRatio);
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            this.dummyTextControl.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the first two arguments are kept, as the content width and height that
     * updateOrientation compares.
     */
    private void setContentFormatNativeCallback(int horizontalscrolltype, int verticalscrolltype, boolean isScrollable, boolean isTransparent) {
        this.contentWidth = horizontalscrolltype;
        this.contentHeight = verticalscrolltype;
    }

    private void needUpdateNativeCallback() {
        invalidate();
    }

    /**
     * The completion is posted to the handler created in the constructor, so
     * FileUploadCallbackRunnable runs on that handler's thread, not the native caller's.
     */
    private void onFileStreamCompleteNativeCallback(boolean success) {
        mHandler.post(new FileUploadCallbackRunnable(this, success));
    }

    private void onFileStreamUpdateProgressNativeCallback(int progress) {
        this.page.onFileStreamAckSendDataNativeCallback(progress);
    }

    /**
     * Records the error id and invalidates so the view redraws.
     */
    private void didSetErrorNativeCallback(int errorId) {
        this.errorCode = errorId;
        BitmapFactory.decodeResource(getResources(), DrawableIds2.flashplayer);
        invalidate();
    }

    public void onFileChooserResult(boolean multiple, String fileTypes) {
        uf(multiple, fileTypes);
    }

    public void sendVideoFrame(byte[] byteData, int bufferSize, boolean force) {
        uvcf(byteData, bufferSize, force);
    }

    public void sendFileStream(boolean append, String data, InputStream inputStream, long size) {
        ufs(append, data, inputStream, size);
    }

    /**
     * Turns a comma-separated list of extensions into top-level MIME wildcards for the page's
     * chooser.
     */
    private void showFileChooserNativeCallback(boolean multiple, String fileTypes) {
        String[] types = fileTypes.split(",");
        String mimeTypes = "";
        for (int i = 0; i < types.length; i++) {
            // Everything after the first dot is used as the extension; with no dot indexOf gives
            // -1, so the whole entry is used.
            int e = types[i].indexOf(".");
            // For ".JPG" the extension "jpg" maps to "image/jpeg", of which only "image" is kept;
            // unknown extensions yield null and are skipped.
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(types[i].substring(e + 1).toLowerCase());
            if (mime != null) {
                mime = mime.substring(0, mime.indexOf("/"));
                // The contains check keeps each top-level type once, so ".jpg,.png" contributes
                // "image" a single time; a separator is added only before a later entry.
                if (!mimeTypes.contains(mime) && mime != null) {
                    if (mimeTypes.length() != 0) {
                        mimeTypes = LogUtil.concat(mimeTypes, ",");
                    }
                    mimeTypes = LogUtil.concat(mimeTypes, mime, "/*");
                }
            }
        }
        this.page.showFileChooserForPepper(this, multiple, mimeTypes);
    }

    private void didSetVisibleNativeCallback(boolean visible) {
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
            if (this.logVisibilityChanges) {
                String str = LOGTAG;
            }
        }
        // Posted on both branches so the page re-reads layout after every visibility change.
        postPageUpdate();
    }

    /**
     * The page is read into a local first, so the runnable posted 500 ms later still targets that
     * page even if this.page is cleared meanwhile.
     */
    public final void postPageUpdate() {
        PuffinPage target = this.page;
        if (target == null) {
            return;
        }
        this.mHandler.postDelayed(new PageUpdateRunnable(this, target), 500L);
    }

    /**
     * Order matters: the update is posted while page is still set, and only then is page cleared,
     * so the final update reaches the page being left.
     */
    private void willDeleteNativeCallback() {
        if (this.eventBus != null) {
            this.eventBus.removeClient(this);
        }
        pause();
        postPageUpdate();
        this.page = null;
    }

    private void didEnterTheaterModeNativeCallback() {
    }

    private void didExitTheaterModeNativeCallback() {
    }

    private void willEnterFullscreenNativeCallback() {
        updateOrientation();
    }

    /**
     * Binds only once: after page is set, later calls do nothing. If no page is active, nothing is
     * bound and a later call can try again.
     */
    private void didSetWebLayerNativeCallback() {
        if (this.page == null) {
            this.page = PuffinPage.sActivePage;
            if (this.page != null) {
                postPageUpdate();
                this.inputBridge = this.page.getWakeLockController();
                this.eventBus = ClientSession.get(this.page.getActivity());
                this.eventBus.addClient(this);
            }
        }
    }

    /**
     * Requests sensor landscape when content is wider than tall; equal sizes, or sizes never
     * reported (both 0), give portrait. Desktop builds leave orientation untouched.
     */
    public void updateOrientation() {
        if (LemonUtilities.isDesktop()) {
            return;
        }
        if (this.contentWidth > this.contentHeight) {
            this.page.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.page.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    public void onResume() {
        sais();
    }

    public void pause() {
        au();
    }

    private void showKeyboardNativeCallback(int showType) {
    }

    /**
     * Reports a flash_camera feature event only on enable and only when the state string differs
     * from the last one reported; nothing is reported on Academy builds.
     */
    private void onPepperSetVideoCameraEnabledNativeCallback(boolean toEnabled, String state) {
        String message = "onPepperSetVideoCameraEnabled(" + toEnabled + ", " + state + ") called";
        if (!LemonUtilities.isAcademy()) {
            if (toEnabled && !this.lastCameraState.equals(state)) {
                this.lastCameraState = state;
                String featureMessage = "log feature event: flash_camera " + this.lastCameraState + " _";
                LemonUtilities.sendToBrowser("flash_camera", this.lastCameraState + " _");
            }
        }
    }

    private void onPepperSetAudioMicEnabledNativeCallback(boolean toEnabled, String state) {
        String message = "onPepperSetAudioMicEnabled(" + toEnabled + ", " + state + ") called";
        if (toEnabled && !this.lastMicState.equals(state)) {
            this.lastMicState = state;
            String featureMessage = "log feature event: flash_mic " + this.lastMicState + " _";
            LemonUtilities.sendToBrowser("flash_mic", this.lastMicState + " _");
        }
    }

    /**
     * On non-TV devices, an enable request while micAllowed is true asks for RECORD_AUDIO and
     * leaves the outcome to MicPermissionCallback. Every other case, including disable, drops the
     * audioMic wake lock and rearms micAllowed.
     */
    @CalledByNative
    private void setAudioMicEnabled(boolean toEnabled) {
        String message = "PepperObjectView setAudioMicEnabled toEnabled=" + toEnabled;
        if (!LemonUtilities.isTv() && toEnabled && this.micAllowed) {
            PermissionUtils.requestPermissions(this.page.getActivity(), new String[]{"android.permission.RECORD_AUDIO"}, new MicPermissionCallback(this));
        } else {
            this.micAllowed = true;
            this.inputBridge.updateWakeLock(false, this, "audioMic");
        }
    }

    /**
     * Returns early on Academy builds or when the device reports no cameras. Enabling asks for
     * CAMERA permission through PepperObjectViewPermissionListener; disabling tears down the
     * current capturer's camera and preview surface.
     */
    @CalledByNative
    private void setVideoCameraEnabled(boolean toEnabled) {
        String message = "setVideoCameraEnabled(" + toEnabled + ") called";
        if (!LemonUtilities.isAcademy()) {
            if (getNumberOfCameras() == 0) {
                return;
            }
            if (!LemonUtilities.isTv() && !LemonUtilities.isAcademy() && toEnabled && this.cameraAllowed) {
                PermissionUtils.requestPermissions(this.page.getActivity(), new String[]{"android.permission.CAMERA"}, new PepperObjectViewPermissionListener(this));
            } else {
                this.cameraAllowed = true;
                if (this.capturer != null) {
                    // A local reference is needed because stopCamera can reach detachCapturer,
                    // which clears this.capturer and may re-enable the camera before the teardown
                    // below finishes.
                    CameraCapturer stopped = this.capturer;
                    // detachCapturer runs only if a camera was actually open; otherwise the
                    // surface is still removed but the capturer field stays set.
                    stopped.stopCamera();
                    stopped.previewHolder.removeCallback(stopped);
                    stopped.previewHolder = null;
                    stopped.owner.removeView(stopped.previewSurface);
                    stopped.previewSurface = null;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(TogglePauseEvent togglePauseEvent) {
        togglePreviewPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        motionEvent.getAction();
        return super.onTouchEvent(motionEvent);
    }

    @Subscribe
    public void onEvent(PreviewTouchedEvent onPreviewTouchedEvent) {
        throw null;
    }

    @Subscribe
    public void onEvent(FlipCameraEvent onFlipCameraEvent) {
        flipCamera();
    }

    /**
     * Selecting the current id is a no-op. With a capturer present, the camera is stopped with
     * cameraPendingResume set, so detachCapturer re-enables it on the new static cameraId.
     */
    public void setVideoCameraId(int camId) {
        if (cameraId != camId) {
            cameraId = camId;
            boolean needResetCapturer = this.capturer != null;
            if (needResetCapturer) {
                this.cameraPendingResume = true;
                setVideoCameraEnabled(false);
            }
        }
    }

    /**
     * Called by CameraCapturer.startCamera once the camera has opened; takes the camera wake lock
     * and announces the enabled state on the event bus.
     */
    public void attachCapturer(CameraCapturer cameraCapturer) {
        this.capturer = cameraCapturer;
        this.inputBridge.updateWakeLock(true, this, "camera");
        this.eventBus.bus.post(new CameraEnabledEvent(true));
        LemonUtilities.sEnabled = true;
    }

    /**
     * Clears the capturer whichever capturer is passed in, then, if a camera switch is pending,
     * re-enables the camera to open the newly selected id.
     */
    public void detachCapturer(CameraCapturer cameraCapturer) {
        if (cameraCapturer != this.capturer) {
        }
        LemonUtilities.sEnabled = false;
        this.eventBus.bus.post(new CameraEnabledEvent(false));
        this.capturer = null;
        this.inputBridge.updateWakeLock(false, this, "camera");
        if (this.cameraPendingResume) {
            this.cameraPendingResume = false;
            setVideoCameraEnabled(true);
        }
    }

    public static PepperObjectView createNativeCallback() {
        return new PepperObjectView(LemonUtilities.sApplicationContext);
    }

    @CalledByNative
    private Bitmap getExtVideoUIBitmap() {
        return this.externalVideoIcon;
    }

    /**
     * Renders the icon layout once into a bitmap and caches it; later calls reuse it.
     */
    @CalledByNative
    private void prepareExtVideoUIBitmap() {
        if (this.externalVideoIcon == null) {
            View view = LayoutInflater.from(getContext()).inflate(LayoutIds.external_video_icon_view, null);
            // The icon is laid out at exactly 224 by 160 px
            // and drawn once into a cached ARGB bitmap.
            view.measure(View.MeasureSpec.makeMeasureSpec(224, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            this.externalVideoIcon = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(this.externalVideoIcon));
        }
    }

    @CalledByNative
    private void onVisibleBigFlashNativeCallback() {
        this.bigFlashVisible = true;
        this.eventBus.bus.post(new BigFlashVisibleEvent());
    }

    @CalledByNative
    private void cancelCompositionText() {
        if (this.page != null) {
            this.page.cancelCompositionText();
        }
    }

    /**
     * A false argument stops a running capturer and marks it; a true argument restarts the camera
     * only if that mark is set, then clears it.
     */
    @CalledByNative
    private void didSetInActive(boolean inActive) {
        String message = "PepperObjectView didSetInActive inActive=" + inActive;
        if (!inActive) {
            if (this.capturer != null) {
                setVideoCameraEnabled(false);
                this.cameraPausedByInactive = true;
            }
        } else if (this.cameraPausedByInactive) {
            setVideoCameraEnabled(true);
            this.cameraPausedByInactive = false;
        }
    }

    /**
     * Owns one Camera and a tiny SurfaceView preview. Creating the surface opens the camera and
     * attaches to the owner, a surface change (re)starts the preview, and destroying the surface
     * releases the camera and detaches.
     */
    public class CameraCapturer implements SurfaceHolder.Callback {
        public Camera mCamera = null;
        /**
         * This field shadows the outer static cameraId inside the capturer; it is fixed by the
         * constructor, so a capturer keeps the id it was created with.
         */
        public int cameraId = 0;
        public PepperObjectView owner = null;
        public int bufferSize = 0;
        public SurfaceView previewSurface = null;
        public SurfaceHolder previewHolder = null;
        public boolean previewRunning = false;
        /**
         * Delay in milliseconds before previewCheckRunnable runs after each preview start.
         */
        public int previewCheckDelayMs = 2000;
        public int frameCount = 0;
        public int frameSkipCounter = 0;
        /**
         * With 9, shouldProcessFrame returns true on every ninth call.
         */
        public int frameSkipInterval = 9;
        public int lastDeviceRotation = -1;
        public int lastCameraOrientation = -1;
        public boolean paused = false;
        public Handler mHandler;
        public Runnable previewCheckRunnable;

        /**
         * The constructor only builds and attaches the preview surface; the camera itself is
         * opened later from surfaceCreated.
         */
        public CameraCapturer(PepperObjectView view, int cameraId) {
            owner = view;
            mHandler = new Handler();
            previewCheckRunnable = new CameraResetTask(this, PepperObjectView.this);
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            LogUtil.concat("CameraCapturer constructor: numCameras = ", numberOfCameras);
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                LogUtil.builder("CameraCapturer constructor: Camera #", i, ": facing=").append(info.facing)
                        .append(", orientation=").append(info.orientation).toString();
            }
            this.cameraId = cameraId;
            // Uses the outer view's page, so page must already be bound when a capturer is built.
            FrameLayout containerView = page.getContainerView();
            previewSurface = new SurfaceView(owner.getContext());
            previewHolder = previewSurface.getHolder();
            previewHolder.addCallback(this);
            previewHolder.setType(3);
            previewSurface.setVisibility(View.GONE);
            previewSurface.setAlpha(1.0F);
            // A 1x1 surface is enough to keep the camera preview running.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(1, 1);
            params.leftMargin = 0;
            params.topMargin = 0;
            params.gravity = Gravity.TOP | Gravity.LEFT;
            containerView.addView(previewSurface, params);
            previewSurface.setVisibility(View.VISIBLE);
        }

        // Returns true on every frameSkipInterval-th call.
        public final boolean shouldProcessFrame() {
            frameSkipCounter++;
            if (frameSkipCounter >= frameSkipInterval) {
                frameSkipCounter = 0;
                return true;
            }
            return false;
        }

        /**
         * Maps the display rotation (0-3) to degrees and combines it with the camera's mounting
         * angle. Front camera with orientation 270 at rotation 1 gives (270 + 90) % 360 = 0; back
         * camera with orientation 90 at rotation 1 gives (90 - 90 + 360) % 360 = 0.
         */
        public final int getRotationDegreeForCameraOrientation() {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int rotation = ((WindowManager) owner.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation();
            int degrees;
            if (rotation != 0) {
                if (rotation == 1) {
                    degrees = 90;
                } else if (rotation == 2) {
                    degrees = 180;
                } else if (rotation == 3) {
                    degrees = 270;
                } else {
                    degrees = 0;
                }
            } else {
                degrees = 0;
            }
            int result;
            if (info.facing == 1) {
                result = (info.orientation + degrees) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            // The cached rotation and orientation only limit the log call to changes; the result
            // is recomputed every time.
            if (lastDeviceRotation != rotation || lastCameraOrientation != info.orientation) {
                LogUtil.builder("CameraCapturer getRotationDegreeForCameraOrientation(): orientation changed: device=",
                        degrees, " camera=").append(info.orientation).append(" result=").append(result).toString();
                lastDeviceRotation = rotation;
                lastCameraOrientation = info.orientation;
            }
            return result;
        }

        /**
         * Attaches to the owner only when this call actually opened the camera, so a second start
         * does not attach twice.
         */
        public final void startCamera() {
            if (startCameraInternal()) {
                owner.attachCapturer(this);
            }
        }

        /**
         * Returns false when a camera is already open, no camera feature is present, opening
         * throws or returns null, or the parameters are rejected. Synchronised with
         * stopCameraInternal so opening and releasing mCamera cannot interleave.
         */
        public final synchronized boolean startCameraInternal() {
            if (mCamera != null) {
                return false;
            }
            PackageManager packageManager = owner.getContext().getPackageManager();
            if (!packageManager.hasSystemFeature("android.hardware.camera")
                    && !packageManager.hasSystemFeature("android.hardware.camera.front")) {
                return false;
            }
            try {
                mCamera = Camera.open(cameraId);
            } catch (Exception e) {
                String message = "Failed to open camera: " + e.getMessage();
                return false;
            }
            if (mCamera == null) {
                return false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            int previewFormat = parameters.getPreviewFormat();
            String formatMessage = "CameraCapturer startCamera(): PreviewFormat = " + previewFormat;
            List<Integer> supportedPreviewFormats = parameters.getSupportedPreviewFormats();
            for (Integer format : supportedPreviewFormats) {
                String message = "CameraCapturer startCamera(): SupportedPreviewFormat: " + format;
            }
            Camera.Size preferredPreviewSizeForVideo = parameters.getPreferredPreviewSizeForVideo();
            if (preferredPreviewSizeForVideo != null) {
                String message = "CameraCapturer startCamera(): PreferredPreviewSizeForVideo: ("
                        + preferredPreviewSizeForVideo.width + ", " + preferredPreviewSizeForVideo.height + ")";
            }
            List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
            for (Camera.Size size : supportedPreviewSizes) {
                String message = "CameraCapturer startCamera(): SupportedPreviewSize: (" + size.width + ", "
                        + size.height + ")";
            }
            List<int[]> supportedPreviewFpsRange = parameters.getSupportedPreviewFpsRange();
            for (int[] range : supportedPreviewFpsRange) {
                String message = "CameraCapturer startCamera(): SupportedPreviewFpsRange: (" + range[0] + " - "
                        + range[1] + ")";
            }
            // 842094169 is ImageFormat.YV12
            parameters.setPreviewFormat(842094169);
            // Capture is fixed at 640x480, which the buffer size below depends on.
            parameters.setPictureSize(640, 480);
            parameters.setPreviewSize(640, 480);
            try {
                mCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                // A rejected parameter set releases the camera here, so a failed start leaves
                // mCamera null and nothing attached.
                mCamera.release();
                mCamera = null;
                return false;
            }
            int newPreviewFormat = mCamera.getParameters().getPreviewFormat();
            String newFormatMessage = "CameraCapturer startCamera(): after set parameters, PreviewFormat = "
                    + newPreviewFormat;
            mCamera.setErrorCallback(new CameraErrorCallback(this));
            // YV12 frame size: 16-aligned Y plane plus two half-height chroma planes with 16-aligned stride.
            int alignedWidth = alignTo(640, 16);
            // For 640x480: the two chroma planes take 320 * 480 / 2 * 2 = 153600 bytes and the Y
            // plane 640 * 480 = 307200, giving 460800 bytes.
            bufferSize = alignTo(320, 16) * 480 / 2 * 2 + alignedWidth * 480;
            // Three buffers are queued for setPreviewCallbackWithBuffer to fill with frames in
            // turn.
            mCamera.addCallbackBuffer(new byte[bufferSize]);
            mCamera.addCallbackBuffer(new byte[bufferSize]);
            mCamera.addCallbackBuffer(new byte[bufferSize]);
            mCamera.setPreviewCallbackWithBuffer(new FramePreviewCallback(this, owner));
            return true;
        }

        /**
         * Detaches from the owner only when a camera was actually released.
         */
        public final void stopCamera() {
            if (stopCameraInternal()) {
                owner.detachCapturer(this);
            }
        }

        /**
         * Besides releasing the camera, resets the frame counter and pause flag and cancels a
         * pending preview check so a later start begins fresh.
         */
        public final synchronized boolean stopCameraInternal() {
            if (mCamera != null) {
                stopPreview();
                mCamera.release();
                mCamera = null;
                frameSkipCounter = 0;
                paused = false;
                mHandler.removeCallbacks(previewCheckRunnable);
                return true;
            }
            return false;
        }

        /**
         * Has effect only while a camera is open; the flag is cleared again when the camera is
         * released.
         */
        public void togglePause() {
            if (mCamera == null) {
                return;
            }
            paused ^= true;
        }

        /**
         * Returns true only when a running preview was stopped.
         */
        public final boolean stopPreview() {
            Camera camera = this.mCamera;
            if (camera == null) {
                return false;
            }
            if (previewRunning) {
                camera.stopPreview();
                previewRunning = false;
                return true;
            }
            return false;
        }

        /**
         * Each surface change stops the preview and starts it again on this holder; if either step
         * fails the camera is stopped, which releases it and detaches.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (this.mCamera != null) {
                stopPreview();
                Camera camera = this.mCamera;
                if (camera != null) {
                    // On failure the camera is stopped, which releases it and detaches this
                    // capturer from the owner.
                    if (!previewRunning) {
                        try {
                            camera.setPreviewDisplay(previewHolder);
                        } catch (IOException e) {
                            LogUtil.builder("CameraCapturer startCamera(): Camera.setPreviewTexture() failed: ")
                                    .append(e.getMessage()).toString();
                            stopCamera();
                            return;
                        }
                        try {
                            this.mCamera.startPreview();
                        } catch (Exception e) {
                            LogUtil.builder("CameraCapturer startCamera(): Camera.startPreview() failed: ")
                                    .append(e.getMessage()).toString();
                            stopCamera();
                            return;
                        }
                        // Schedules previewCheckRunnable previewCheckDelayMs after each successful
                        // start; stopCameraInternal cancels it.
                        mHandler.postDelayed(previewCheckRunnable, previewCheckDelayMs);
                        previewRunning = true;
                    }
                }
            }
        }

        /**
         * Creating the surface is what opens the camera; the preview itself starts in
         * surfaceChanged.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            startCamera();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Releasing the camera here detaches this capturer from the owner when a camera was
            // open.
            stopCamera();
        }

        // Rounds value up to a multiple of alignment (a power of two).
        public final int alignTo(int value, int alignment) {
            int mask = alignment - 1;
            // For value 100 and alignment 16 the mask is 15, and (100 + 15) & ~15 gives 112.
            return (value + mask) & ~mask;
        }
    }
}
