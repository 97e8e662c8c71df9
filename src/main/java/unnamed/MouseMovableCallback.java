/*
 * Drag callback that moves the mouse pad. A press records the pad's current left and top, and each
 * drag places the pad at that recorded position plus dx and dy, so a press must come before drags.
 */
package unnamed;

import com.fenvoro.mousepad.MouseMovableView;

public class MouseMovableCallback extends MouseMovableView.MouseMovableListener {
    public final MousePadView mousePad;

    public MouseMovableCallback(MousePadView padView) {
        mousePad = padView;
    }

    @Override
    public void onDrag(float dx, float dy) {
        mousePad.moveMousePad(mousePad.lastX + dx, mousePad.lastY + dy);
    }

    @Override
    public void onPress() {
        mousePad.lastX = mousePad.mousePad.getLeft();
        mousePad.lastY = mousePad.mousePad.getTop();
    }
}
