/*
 * After a layout pass, replays the text view's size-change handling with its measured width and
 * height and an old size of 0×0. It then unregisters itself, so it runs only once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fenvoro.app.view.AutoResizeTextView;

public class AutoResizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AutoResizeTextView textView;

    public AutoResizeLayoutListener(AutoResizeTextView view) {
        this.textView = view;
    }

    @Override
    public void onGlobalLayout() {
        textView.onSizeChanged(textView.getWidth(), textView.getHeight(), 0, 0);
        textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
