/*
 * Translates trackpad gestures into cursor moves and events on the MousePadView it wraps. Drag,
 * scroll and tap each cancel a running circleAnimation and set dragCancelled first. A long press
 * clears dragCancelled, starts a new circle animation and attaches a CircleAnimationListener that
 * receives this listener.
 */
package unnamed;

import android.widget.FrameLayout;

import com.fenvoro.mousepad.TrackpadView;

public class TrackpadGestureListener extends TrackpadView.TrackpadListener {
    /**
     * Set true whenever a gesture cancels the circle animation, and cleared on long press.
     */
    public boolean dragCancelled;
    public final MousePadView mousePad;

    public TrackpadGestureListener(MousePadView mousePad) {
        this.dragCancelled = false;
        this.mousePad = mousePad;
    }

    @Override
    public boolean onMultiTouchEnd() {
        this.mousePad.sendScrollDownEvent();
        return true;
    }

    @Override
    public boolean onDrag(float dx, float dy) {
        if (this.mousePad.circleAnimation != null) {
            this.dragCancelled = true;
            this.mousePad.circleAnimation.cancel();
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mousePad.mouseCursor.getLayoutParams();
        // Movement is scaled by 3 and added to the cursor's current margins: leftMargin 100 and dx
        // 4 give x = 112.
        this.mousePad.moveCursor(dx * 3.0F + params.leftMargin, dy * 3.0F + params.topMargin);
        this.mousePad.sendReleaseEvent();
        return true;
    }

    @Override
    public boolean onScroll(float dx, float dy) {
        if (this.mousePad.circleAnimation != null) {
            this.dragCancelled = true;
            this.mousePad.circleAnimation.cancel();
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mousePad.mouseCursor.getLayoutParams();
        this.mousePad.moveCursor(dx * 3.0F + params.leftMargin, dy * 3.0F + params.topMargin);
        this.mousePad.sendScrollUpEvent();
        return true;
    }

    @Override
    public void onLongPress() {
        this.dragCancelled = false;
        this.mousePad.startCircleAnimation();
        // Depends on startCircleAnimation leaving circleAnimation non-null; otherwise this line
        // throws NullPointerException.
        this.mousePad.circleAnimation.setAnimationListener(new CircleAnimationListener(this));
    }

    @Override
    public boolean onDragStart() {
        // Drag start swaps the cursor image to the drag icon, and onScrollEnd restores the default
        // icon.
        this.mousePad.cursorImage.setImageResource(CursorIconIds.icon_cursor_drag);
        this.mousePad.sendDragEvent();
        return true;
    }

    @Override
    public boolean onScrollEnd() {
        this.mousePad.cursorImage.setImageResource(CursorIconIds.icon_cursor_default);
        this.mousePad.sendClickEvent();
        return true;
    }

    @Override
    public boolean onTap() {
        if (this.mousePad.circleAnimation != null) {
            this.dragCancelled = true;
            this.mousePad.circleAnimation.cancel();
        }
        this.mousePad.sendPressEvent();
        return true;
    }
}
