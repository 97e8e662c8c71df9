/*
 * Turns touch gestures on the mouse pad into cursor moves and pointer events. Gesture state lives
 * in the pad's shared fields isDragging, isPanning, panelVisible and circleAnimation. onPress
 * saves the cursor's start corner, onDrag moves from it, onLongPress starts the circle animation,
 * and onRelease sends the closing event and resets that state.
 */
package unnamed;

import com.fenvoro.mousepad.MouseMovableView;

public class CursorGestureListener extends MouseMovableView.MouseMovableListener {
   public final MousePadView mousePad;

   public CursorGestureListener(MousePadView mousePad) {
      this.mousePad = mousePad;
   }

   @Override
   public void onDrag(float dx, float dy) {
      if(mousePad.circleAnimation != null) {
         mousePad.circleAnimation.cancel();
      }

      MousePadView pad = mousePad;
      // The offset is added to the start saved in onPress, so dx and dy are totals. For example,
      // start 100,50 with dx 10 and dy -5 moves the cursor to 110,45.
      pad.moveCursor(dx + pad.lastX, dy + pad.lastY);
      if(mousePad.isPanning && !mousePad.panelVisible) {
         mousePad.cursorImage.setImageResource(CursorIconIds.icon_cursor_drag);
         mousePad.sendDragEvent();
      } else if(mousePad.isPanning) {
         mousePad.sendReleaseEvent();
      } else {
         mousePad.sendScrollUpEvent();
      }

      mousePad.panelVisible = true;
   }

   @Override
   public void onLongPress() {
      mousePad.startCircleAnimation();
      mousePad.circleAnimation.setAnimationListener(new CursorAnimationListener(this));
   }

   @Override
   public void onPress() {
      mousePad.isDragging = true;
      MousePadView pad = mousePad;
      pad.lastX = pad.mouseCursor.getLeft();
      MousePadView samePad = mousePad;
      samePad.lastY = samePad.mouseCursor.getTop();
   }

   @Override
   public void onRelease() {
      if(mousePad.circleAnimation != null) {
         mousePad.circleAnimation.cancel();
         mousePad.mouseFrame.removeView(mousePad.mCircleView);
         mousePad.circleAnimation = null;
      }

      mousePad.cursorImage.setImageResource(CursorIconIds.icon_cursor_default);
      // With no drag since the press, panning sends scroll-down and otherwise press. After a drag,
      // only panning sends a click.
      if(!mousePad.panelVisible && mousePad.isPanning) {
         mousePad.sendScrollDownEvent();
      } else if(mousePad.isPanning) {
         mousePad.sendClickEvent();
      } else if(!mousePad.panelVisible) {
         mousePad.sendPressEvent();
      }

      mousePad.isDragging = false;
      mousePad.panelVisible = false;
      mousePad.isPanning = false;
      mousePad.mCircleView = null;
   }
}
