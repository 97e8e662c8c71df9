package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Laid over a page whose engine side crashed twice in a short time: says why, and offers to
 * reconnect, reload the page, or close it.
 */
public class ErrorOverlayView extends FrameLayout {
    /** Why the page failed. */
    public enum Reason {
        None,
        BrowserCrashed,
        FlashCrashed,
        MemoryLimitExceed
    }

    /** The page's answers to the overlay's buttons. */
    public interface Listener {
        void onReconnectRequested();

        /** reset: clear the page's state before closing. */
        void onCloseRequested(boolean reset);

        /** reset: clear the page's state as the overlay goes. */
        void onOverlayDismissed(boolean reset);
    }

    public final Reason reason;
    public final Listener listener;

    /**
     * listener is called directly by every button, so it must be non-null before any press.
     */
    public ErrorOverlayView(Context context, Reason reason, Listener listener) {
        super(context);
        this.reason = reason;
        this.listener = listener;
        // An opaque background hides the crashed page beneath.
        setBackgroundColor(Color.WHITE);
        // Clickable, so touches stop at the overlay instead of reaching the page.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText(messageFor(reason));
        box.addView(message);
        // Reconnect leaves the overlay in place; only the listener decides what happens next.
        box.addView(button(context, "Reconnect", () -> listener.onReconnectRequested()));
        // Reload dismisses the overlay and asks for the page state to be reset.
        box.addView(button(context, "Reload", () -> listener.onOverlayDismissed(true)));
        // Close also asks for the page state to be reset before the page closes.
        box.addView(button(context, "Close", () -> listener.onCloseRequested(true)));
        addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Reason.None, and any reason not listed here, gets an empty message.
     */
    public static String messageFor(Reason reason) {
        switch (reason) {
            case BrowserCrashed:
                return "This page stopped working.";
            case FlashCrashed:
                return "The plugin on this page stopped working.";
            case MemoryLimitExceed:
                return "This page used too much memory.";
            default:
                return "";
        }
    }

    private static Button button(Context context, String text, Runnable action) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        return button;
    }
}
