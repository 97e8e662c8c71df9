package unnamed;

import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.fenvoro.lemonade.TextInputEditText;

import java.lang.ref.WeakReference;

/**
 * A small real text field laid over the page (see BrowserContainerView.attachView) that takes
 * keyboard input for the page's focused control: typed text is committed to the listener, and
 * Enter, Tab and navigation keys are passed on.
 */
public class InputAdapter extends FrameLayout implements TextInputEditText.Target {
    /** Receives what the field collects. */
    public interface Listener {
        void onKeyEvent(KeyEvent event);

        void onTextInput(String text);
    }

    /** A page whose text controls this adapter serves. */
    public interface Client {}

    /** The control's state the field starts from. */
    public static class InputState {
        public String text = "";
        public int inputType = InputType.TYPE_CLASS_TEXT;
        public int selectionStart;
        public int selectionEnd;
    }

    /**
     * Held weakly, so the listener must be kept alive elsewhere. Without it, typed text is
     * dropped.
     */
    public WeakReference<Listener> mListener;
    public final TextInputEditText editText;
    /** Set when focus was asked for before the IME connected; the keyboard is shown then. */
    public boolean pendingKeyboard;

    public InputAdapter(Context context) {
        super(context);
        editText = new TextInputEditText(context);
        editText.addTarget(this);
        addView(editText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setInputState(InputState state, boolean focus) {
        editText.setInputType(state.inputType);
        editText.setText(state.text);
        int length = editText.length();
        // Offsets are clamped to the text length: a selectionStart of 12 on "hello" becomes 5, so
        // setSelection doesn't throw.
        editText.setSelection(Math.min(state.selectionStart, length), Math.min(state.selectionEnd, length));
        if (focus) {
            editText.requestFocus();
            pendingKeyboard = true;
            // Showing the keyboard is posted because the IME may not be connected yet.
            // onInputConnectionCreated retries.
            post(new DeferredDelegateRunnable(this));
        }
    }

    /** Shows the keyboard for the field once it can take it. */
    public static void runDeferred(InputAdapter adapter) {
        if (!adapter.pendingKeyboard) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) adapter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When showSoftInput fails, pendingKeyboard stays set so the next input connection tries
        // again.
        if (imm != null && imm.showSoftInput(adapter.editText, 0)) {
            adapter.pendingKeyboard = false;
        }
    }

    public void onInputConnectionCreated() {
        if (pendingKeyboard) {
            post(new DeferredDelegateRunnable(this));
        }
    }

    /** Sends the typed text to the listener and empties the field. Returns whether it was taken. */
    public boolean commitInput() {
        Listener listener = mListener != null ? mListener.get() : null;
        String text = editText.getText().toString();
        // Emptied before the listener check, so text typed with no listener attached is lost.
        editText.setText("");
        if (listener == null) {
            return false;
        }
        // Empty text is not sent, but still counts as taken.
        if (!text.isEmpty()) {
            listener.onTextInput(text);
        }
        return true;
    }

    /** Enter first commits what was typed; the field then sends the newline. */
    public void onEnterKey() {
        commitInput();
    }

    public void onTabKey() {
        commitInput();
        Listener listener = mListener != null ? mListener.get() : null;
        if (listener != null) {
            // The committed text reaches the page before this Tab press and release moves its
            // focus.
            listener.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TAB));
            listener.onKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_TAB));
        }
    }

    /** Back closes the keyboard: what was typed is kept for the page. */
    public void onBackKey() {
        // Cleared first, so a show that is still posted does nothing after Back.
        pendingKeyboard = false;
        commitInput();
    }
}
