/*
 * Hosts a native content view on an Android surface and keeps the two in step. The constructor
 * creates the native peer, and `mNativeClass` is then passed to every native call: page
 * add/remove/activate, browser-controls setup, surface lifecycle and size updates. Each surface
 * size change is stored in `mSize` and published to observers through `sizeNotifier`. The content
 * height is then recomputed without the visible top controls. Key, touch and generic motion events
 * go first to `activePage`, and unconsumed keys go on to the IME adapter's input connection or its
 * native translation.
 */
package com.fenvoro.lemonade;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.Observable;
import java.util.Observer;

import org.chromium.ui.base.ActivityWindowAndroid;
import org.chromium.ui.base.WindowAndroid;

import unnamed.Dimensions;
import unnamed.EditorInputConnection;
import unnamed.ImeAdapter;
import unnamed.InputAdapter;
import unnamed.LogUtil;

public class PuffinContentView extends SurfaceView implements SurfaceHolder.Callback {

    public static final String LOGTAG = PuffinContentView.class.getCanonicalName();

    /**
     * Payload handed to `Observer.update`; a width and height of 0 signals that the surface was
     * destroyed.
     */
    public class SurfaceSizeEvent {
        public int width;
        public int height;

        public SurfaceSizeEvent(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * `setChanged` must come first, because `Observable.notifyObservers` does nothing unless the
     * changed flag is set, and it clears the flag after each notification.
     */
    class SizeNotifier extends Observable {
        public void notifySize(SurfaceSizeEvent ev) {
            setChanged();
            notifyObservers(ev);
        }
    }

    // reference to the native pointer.
    public long mNativeClass;

    // This is the size of the Surface in pixels.
    public Dimensions mSize = new Dimensions(0, 0);

    // This is the size of the content in pixels, excluding toolbars or
    // other other views that may obscure the content.
    public Dimensions contentSize = new Dimensions(0, 0);

    /**
     * Stays null until `setBrowserControlsClient`; while null, `updateContentSize` subtracts no
     * toolbar height.
     */
    public BrowserControlsClientAndroid browserControlsClient = null;
    /**
     * Stays null until `setActivePage`; while null, touch and generic motion events report not
     * consumed and keys skip the page step.
     */
    public PuffinPage activePage = null;
    public SizeNotifier sizeNotifier = null;

    public PuffinContentView(Context context) {
        super(context);

        this.getHolder().addCallback(this);
        setFocusable(true);
        setBackgroundColor(Color.WHITE);
        setFocusableInTouchMode(true);

        // The returned pointer identifies the native peer for the lifetime of this view;
        // `finalize` releases it.
        mNativeClass = nativeInit(new ActivityWindowAndroid(context, true));
        sizeNotifier = new SizeNotifier();
    }

    /**
     * Each call replaces the held client with a new one and hands its native pointer to the peer;
     * `finalize` destroys only the client held at that time.
     */
    public void setBrowserControlsClient(BrowserControlsClientAndroid.TopControlsDelegate delegate) {
        browserControlsClient = new BrowserControlsClientAndroid(delegate);
        nativeSetBrowserControlsClient(mNativeClass, browserControlsClient.getNativeClass());
    }

    /**
     * Observers get a `SurfaceSizeEvent` from every `surfaceChanged` and a 0 by 0 event from
     * `surfaceDestroyed`.
     */
    public void addObserver(Observer o) {
        sizeNotifier.addObserver(o);
    }

    /** Adds a page to this view. */
    public void addPage(PuffinPage page) {
        // Only registers the page natively; it does not make it the active page.
        nativeAddPage(mNativeClass, page.getNativeClass());
    }

    /** Returns true if an IME adapter is set and has an active text input type. */
    public boolean checkInputConnectionProxy(View view) {
        if (imeAdapter == null) {
            return false;
        }
        return imeAdapter.textInputType != 0;
    }

    /**
     * Removes the page from this view.
     */
    public void removePage(PuffinPage page) {
        // Does not clear `activePage`, so a removed page that was active still receives events
        // until another page is set.
        nativeRemovePage(mNativeClass, page.getNativeClass());
    }

    public void deleteObserver(Observer o) {
        sizeNotifier.deleteObserver(o);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtil.concat("dispatchKeyEvent event:", event);
        // System keys skip the page and IME and go straight to normal View dispatch.
        if (!event.isSystem()) {
            // Any key with a printable label, such as 'a', asks the page to show the keyboard
            // before the page sees the key.
            if (event.getDisplayLabel() != '\0' && activePage != null) {
                activePage.requestShowKeyboard();
            }

            if (activePage != null && activePage.dispatchKeyEvent(event)) {
                // event was consumed
                return true;
            }

            boolean consumed = false;
            // An open input connection takes precedence; without one, the adapter translates the
            // key into native events itself.
            if (imeAdapter != null) {
                if (imeAdapter.inputConnection != null) {
                    consumed = imeAdapter.inputConnection.sendKeyEvent(event);
                } else {
                    consumed = imeAdapter.translateAndSendNativeEvents(event, 0);
                }
            }
            if (consumed) {
                return true;
            }
        }
        // Keys nobody consumed fall back to normal View dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the back key's release is offered to the page, before the IME sees it; the press
        // and any back the page declines go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP &&
                event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                activePage != null && activePage.handleBackPressed()) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void finalize() throws Throwable {
        super.finalize();
        // Frees the native object created in the constructor, then the browser-controls client
        // that it held; mNativeClass is not reset, so no native call may follow this.
        nativeDestroy(mNativeClass);
        if (browserControlsClient != null) {
            browserControlsClient.destroy();
        }
    }

    public PuffinPage getActivePage() {
        return activePage;
    }

    public BrowserControlsClientAndroid getBrowserControlsClient() {
        return browserControlsClient;
    }

    /** Returns the size of the active content in pixels. */
    public Dimensions getContentSize() {
        return contentSize;
    }

    /** Returns the size of the active content in device independent pixels. */
    public Dimensions getContentSizeDip() {
        float density = LemonUtilities.getDensity();
        // The int cast truncates; for example, at density 3.0 a content height of 1793 px becomes
        // 597 dip.
        return new Dimensions((int) (contentSize.mWidth / density), (int) (contentSize.mHeight / density));
    }

    public InputAdapter inputAdapter;
    /**
     * Created lazily on first use and reused afterwards; `onCreateInputConnection` may be the
     * first caller.
     */
    public InputAdapter getInputAdapter() {
        if (inputAdapter == null) {
            inputAdapter = new InputAdapter(getContext());
        }
        return inputAdapter;
    }

    public long getNativeClass() {
        return mNativeClass;
    }

    /** Returns the size of the Surface in pixels. */
    public Dimensions getSize() {
        return mSize;
    }

    public void updateContentSize() {
        int toolbarPixels = 0;
        // A null active page counts as not fullscreen, so the toolbar height is still subtracted.
        if (getBrowserControlsClient() != null &&
                (activePage == null || !activePage.isFullscreen())) {
            toolbarPixels = (int) getBrowserControlsClient().getVisibleTopControlsHeightInPixel();
        }

        // A new object is assigned, so a `Dimensions` previously returned by `getContentSize`
        // keeps the old values. For example, a 1080x1920 surface with 168 px of visible top
        // controls gives 1080x1752.
        contentSize = new Dimensions(mSize.mWidth, mSize.mHeight - toolbarPixels);
        float density = LemonUtilities.getDensity();

        // Native code receives the full surface size, not the reduced content size.
        nativeUpdateContentSizeAndScale(mNativeClass, mSize.mWidth, mSize.mHeight, density);
    }

    public ImeAdapter imeAdapter;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        try {
            // Without an IME adapter no connection is offered, but the `finally` block still tells
            // the input adapter that a connection was created.
            if (imeAdapter == null) {
                return null;
            }
            if (imeAdapter.textInputType != 0) {
                // Overwrites any `imeOptions` already in `outAttrs`; when the input type is 0 the
                // caller's options stay as they are.
                outAttrs.imeOptions = 0x2000000;
            }
            // A fresh connection is built on every call and stored on the adapter, which lets
            // `dispatchKeyEvent` route keys through the latest one.
            imeAdapter.inputConnection = new EditorInputConnection(this, imeAdapter, imeAdapter.mEditable, outAttrs);
            return imeAdapter.inputConnection;
        } finally {
            getInputAdapter().onInputConnectionCreated();
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        return activePage == null ? false : activePage.onGenericMotionEvent(ev);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public PointerIcon onResolvePointerIcon(MotionEvent event, int pointerIndex) {
        // The runtime SDK check is what guards the API-N-only `PointerIcon` call; `@TargetApi`
        // only silences the lint warning.
        if (!LemonUtilities.isDesktop() || !LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.N)) {
            return super.onResolvePointerIcon(event, pointerIndex);
        }
        String cursor = activePage == null ? "" : activePage.getCursorName();
        // With no page, or a page reporting no cursor, the name "default" is mapped to the system
        // icon code.
        cursor = cursor.isEmpty() ? "default" : cursor;
        int code = LemonUtilities.cursorToCode(cursor);
        return PointerIcon.getSystemIcon(getContext(), code);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return activePage == null ? false : activePage.onTouchEvent(ev);
    }

    public void setActivePage(PuffinPage page) {
        // The field is set before the native call, and `page` must not be null because its native
        // pointer is read.
        activePage = page;
        nativeSetActivePage(mNativeClass, page.getNativeClass());
    }

    public void setImeAdapter(ImeAdapter adapter) {
        // Setting the same adapter again does nothing; on a switch, the old adapter's connection
        // is cleared first.
        if (imeAdapter != adapter) {
            if (imeAdapter != null) imeAdapter.clearInputConnection();
            imeAdapter = adapter;
        }
    }

    public void setTopBrowserControlsMargin(int px) {
        nativeSetTopBrowserControlsMargin(mNativeClass, px);
    }

    // Callback method from SurfaceHolder.Callback.
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // `mSize` must be stored before `updateContentSize` runs, since that method reads it;
        // native code is told about the new surface before the content size and scale are pushed.
        mSize = new Dimensions(width, height);
        sizeNotifier.notifySize(new SurfaceSizeEvent(width, height));
        // `BrowserClient.sInstance` must already exist by the time the first surface change
        // arrives.
        BrowserClient.sInstance.loadSettings();
        nativeSurfaceChanged(
                mNativeClass, holder.getSurface(), format, width, height, LemonUtilities.getDensity());
        updateContentSize();
    }

    // Callback method from SurfaceHolder.Callback.
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtil.concat("PuffinContentView surfaceCreated this=", this);
        nativeSurfaceCreated(mNativeClass);
    }

    // Callback method from SurfaceHolder.Callback.
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtil.concat("PuffinContentView surfaceDestroyed this=", this);
        // Tell observers that the surface is gone.
        sizeNotifier.notifySize(new SurfaceSizeEvent(0, 0));

        // Only call into native code while the native object exists.
        if (mNativeClass != 0) {
            nativeSurfaceDestroyed(mNativeClass);
        }
    }

    private native long nativeInit(WindowAndroid windowAndroid);

    private native void nativeDestroy(long nativePuffinContentView);

    private native void nativeAddPage(long nativePuffinContentView, long nativePuffinPage);

    private native void nativeRemovePage(long nativePuffinContentView, long nativePuffinPage);

    private native void nativeSetActivePage(long nativePuffinContentView, long nativePuffinPage);

    private native long nativeSetBrowserControlsClient(long nativePuffinContentView,
            long nativeBrowserControlsClient);

    private native void nativeSetTopBrowserControlsMargin(long nativePuffinContentView,
            int height);

    // Methods called from Java.
    private native void nativeSurfaceCreated(long nativePuffinContentView);

    private native void nativeSurfaceDestroyed(long nativePuffinContentView);

    private native void nativeSurfaceChanged(
            long nativePuffinContentView, Surface surface, int format, int width, int height,
            float density);

    private native void nativeUpdateContentSizeAndScale(
            long nativePuffinContentView, int width, int height, float density);
}
