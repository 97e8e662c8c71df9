package unnamed;

import android.view.View;

public class MeasureLayoutRunnable implements Runnable {
    public final BrowserContainerView frameLayout;

    public MeasureLayoutRunnable(BrowserContainerView frameLayout) {
        this.frameLayout = frameLayout;
    }

    /**
     * Forces a measure and layout at the current size, keeping the frame's bounds unchanged.
     */
    @Override
    public void run() {
        // The log output is disabled; the tag and message are still built.
        // Only the string is built; nothing is logged.
        LogUtil.newStringBuilder("mMeasureAndLayoutRunnable run (").append(frameLayout.getWidth())
            .append(", ").append(frameLayout.getHeight()).append(")").toString();
        // EXACTLY specs pin children to the current width and height.
        frameLayout.measure(View.MeasureSpec.makeMeasureSpec(frameLayout.getWidth(), View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(frameLayout.getHeight(), View.MeasureSpec.EXACTLY));
        frameLayout.layout(frameLayout.getLeft(), frameLayout.getTop(), frameLayout.getRight(), frameLayout.getBottom());
    }
}
