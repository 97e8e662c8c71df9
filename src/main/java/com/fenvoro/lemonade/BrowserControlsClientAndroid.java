/*
 * Wraps a native peer: the constructor stores the delegate and creates the native object, whose
 * handle each later native call passes along until destroy frees it. Methods marked CalledByNative
 * let the native side read and set the top controls' shown ratio and height through the delegate,
 * and the visible height and offset are computed from those same delegate values.
 */
package com.fenvoro.lemonade;

import org.chromium.base.annotations.CalledByNative;

public class BrowserControlsClientAndroid
{
    public interface TopControlsDelegate {
        void setTopControlsShownRatio(float ratio);
        float getTopControlsShownRatio();
        float getTopControlsHeight();
        int getTopControlsHeightInPixel();
    }

    public BrowserControlsClientAndroid(TopControlsDelegate delegate) {
        this.delegate = delegate;
        nativeHandle = nativeInit();
    }

    private native void nativeDestroy(long handle);

    private native long nativeInit();
    private native void nativeUpdateBrowserControlsState(long handle, PuffinPage page,
            int contraints, int current, boolean animate);

    public void updateBrowserControlsState(PuffinPage page, int contraints, int current, boolean animate) {
        nativeUpdateBrowserControlsState(nativeHandle, page, contraints, current, animate);
    }

    public long getNativeClass() {
        return nativeHandle;
    }

    /** Frees the native object; no native call may follow this. */
    public void destroy() {
        nativeDestroy(nativeHandle);
    }

    @CalledByNative
    public float getTopControlsHeight() {
        return delegate.getTopControlsHeight();
    }

    public int getTopControlsHeightInPixel() {
        return delegate.getTopControlsHeightInPixel();
    }

    @CalledByNative
    public float getTopControlsShownRatio() {
        return delegate.getTopControlsShownRatio();
    }

    /**
     * True exactly when a delegate is set.
     */
    @CalledByNative
    public boolean isInitialized() {
        return delegate != null;
    }

    @CalledByNative
    public void setTopControlsShownRatio(float ratio) {
        delegate.setTopControlsShownRatio(ratio);
    }

    /**
     * Shown ratio times full height, e.g. ratio 0.5 with height 56 gives 28; the InPixel variant
     * below multiplies by the pixel height instead.
     */
    public float getVisibleTopControlsHeight() {
        return getTopControlsShownRatio() * getTopControlsHeight();
    }

    public float getVisibleTopControlsHeightInPixel() {
        return getTopControlsShownRatio() * getTopControlsHeightInPixel();
    }

    /**
     * Offset of the top controls in pixels: 0 when fully shown, minus their height when fully
     * hidden; e.g. ratio 0.25 and height 120 gives -90.
     */
    public float getTopControlsOffset() {
        return (getTopControlsShownRatio() - 1f) * getTopControlsHeightInPixel();
    }

    public TopControlsDelegate delegate = null;
    /**
     * Assigned once, in the constructor, from nativeInit.
     */
    public final long nativeHandle;
}
