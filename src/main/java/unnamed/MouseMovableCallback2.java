package unnamed;

import com.fenvoro.mousepad.MouseMovableView;

/**
 * Turns press, drag, long-press and release gestures into cursor moves and mouse events on the
 * pad.
 */
public class MouseMovableCallback2 extends MouseMovableView.Listener {
   public final MousePadView mousePad;

   public MouseMovableCallback2(MousePadView mousePad) {
      this.mousePad = mousePad;
   }

   @Override
   public void onDrag(float dx, float dy) {
      if(MousePadView.getCircleAnimation(mousePad) != null) {
         MousePadView.getCircleAnimation(mousePad).cancel();
      }

      MousePadView pad = mousePad;
      // Deltas are added to lastX and lastY, which onPress sets to the cursor position at press
      // time.
      pad.moveCursor(dx + pad.lastX, dy + pad.lastY);
      // The event depends on isPanning and on whether an earlier drag in this gesture already set
      // panelVisible, which is set true below after every drag.
      if(mousePad.isPanning && !mousePad.panelVisible) {
         MousePadView.getCursorImage(mousePad).setImageResource(CursorIconIds.icon_cursor_drag);
         MousePadView.sendDragEventFor(mousePad);
      } else if(mousePad.isPanning) {
         MousePadView.sendReleaseEventFor(mousePad);
      } else {
         mousePad.sendScrollUpEvent();
      }

      mousePad.panelVisible = true;
   }

   @Override
   public void onLongPress() {
      MousePadView.startCircleAnimationFor(mousePad);
      MousePadView.getCircleAnimation(mousePad).setAnimationListener(new CursorAnimationListener(this));
   }

   @Override
   public void onPress() {
      mousePad.isDragging = true;
      MousePadView pad = mousePad;
      // The cursor's left and top become the base for later drag deltas.
      pad.lastX = MousePadView.getMouseCursor(pad).getLeft();
      MousePadView samePad = mousePad;
      samePad.lastY = MousePadView.getMouseCursor(samePad).getTop();
   }

   @Override
   public void onRelease() {
      // A running long-press circle is cancelled and its view removed before the default cursor is
      // restored.
      if(MousePadView.getCircleAnimation(mousePad) != null) {
         MousePadView.getCircleAnimation(mousePad).cancel();
         MousePadView.getMouseFrame(mousePad).removeView(MousePadView.getCircleView(mousePad));
         MousePadView.setCircleAnimation(mousePad, (CircleRotateAnimation)null);
      }

      MousePadView.getCursorImage(mousePad).setImageResource(CursorIconIds.icon_cursor_default);
      if(!mousePad.panelVisible && mousePad.isPanning) {
         mousePad.sendScrollDownEvent();
      } else if(mousePad.isPanning) {
         MousePadView.sendClickEventFor(mousePad);
      } else if(!mousePad.panelVisible) {
         mousePad.sendPressEvent();
      }

      // All gesture flags are reset so the next press starts with no state left over.
      mousePad.isDragging = false;
      mousePad.panelVisible = false;
      mousePad.isPanning = false;
      MousePadView.setCircleView(mousePad, (CircleProgressView)null);
   }
}
