package unnamed;

import android.view.View;

/**
 * Close button of the mouse pad: removes the pad from the main view (which posts the "off" state).
 */
public class MousePadCloseListener implements View.OnClickListener {
    public final MousePadView mousePad;

    public MousePadCloseListener(MousePadView mousePad) {
        this.mousePad = mousePad;
    }

    @Override
    public void onClick(View view) {
        ((MainViewMousePadListener) mousePad.mListener).mainView.removeMousePad();
    }
}
