/*
 * Forwards each wheel event from a TrackpadWheelView unchanged to the MousePadView's
 * dispatchMouseEvent, with its event code and coordinates.
 */
package unnamed;

import com.fenvoro.mousepad.TrackpadWheelView;

public class MousePadWheelListener extends TrackpadWheelView.WheelListener {

	public final MousePadView mousePadView;

	public MousePadWheelListener(MousePadView mousePadView) {
		this.mousePadView = mousePadView;
	}

	@Override
	public void onEvent(int mouseEvent, float x, float y) {
		mousePadView.dispatchMouseEvent(mouseEvent, x, y);
	}
}
