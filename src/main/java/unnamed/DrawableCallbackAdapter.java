/*
 * Drawable.Callback that forwards invalidate, schedule and unschedule requests from a child
 * drawable to the owner drawable passed in, whichever drawable made the request.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableCallbackAdapter implements Drawable.Callback {
    public final Drawable owner;

    public DrawableCallbackAdapter(Drawable drawable) {
        this.owner = drawable;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        this.owner.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.owner.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.owner.unscheduleSelf(what);
    }
}
