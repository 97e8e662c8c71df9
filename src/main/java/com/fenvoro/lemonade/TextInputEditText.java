/*
 * Edit text that turns certain hardware keys into callbacks on registered targets instead of
 * editing text. Each target is cast to `InputAdapter` at every use. Enter and Tab without
 * modifiers are swallowed on key-down and dispatched to every adapter on key-up. A set of
 * navigation keys goes to the first adapter's listener, back releases notify all adapters, and
 * touches are ignored.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.InputAdapter;

public class TextInputEditText extends EditText {

    public static final String LOGTAG = TextInputEditText.class.getCanonicalName();

    /**
     * Empty marker type; every read casts entries to `InputAdapter`, so adding any other `Target`
     * makes key handling throw `ClassCastException`.
     */
    public interface Target {}

    public ArrayList<Target> adapters = new ArrayList<>();

    public TextInputEditText(Context context) {
        super(context);
        // Keep the IME from going fullscreen.
        setImeOptions(getImeOptions() | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }

    /**
     * Unlike the one-argument constructor, this one leaves the IME options untouched.
     */
    public TextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTarget(Target target) {
        adapters.add(target);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The press is consumed so the base class neither inserts a line nor moves focus; the
        // action happens in `onKeyUp`.
        if (event.getModifiers() == 0 && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_TAB)) {
            return true;
        }

        // Goes to the base class when a modifier other than Shift is held, when the key is not one
        // of the listed codes, or when no adapter is registered; so Shift plus a listed key is
        // still forwarded.
        if ((event.getModifiers() != 0 && !event.isShiftPressed()) || !((keyCode >= 19 && keyCode <= 22)
                || keyCode == 122 || keyCode == 123 || keyCode == 92 || keyCode == 93) || adapters.size() <= 0) {
            return super.onKeyDown(keyCode, event);
        }
        // Only the first adapter's listener is used. If its weak reference has been cleared, the
        // key is dropped but still reported as handled.
        WeakReference<InputAdapter.Listener> listenerRef = ((InputAdapter) adapters.get(0)).mListener;
        InputAdapter.Listener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            listener.onKeyEvent(event);
        }

        return true;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // On TV, a d-pad or back key whose source has all bits of either mask set is left
        // unconsumed here, so it reaches the next handler.
        if (LemonUtilities.isTv() && ((event.getSource() & 0x301) == 0x301
                || (event.getSource() & 0x401) == 0x401)
                && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                    || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT || event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

            // Do not let EditText consume any Puffin TV d-pad events.
            return false;
        }

        // Every adapter is notified on back release, and the event still goes on to the base
        // class.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            for (int i = 0; i < adapters.size(); i++) {
                ((InputAdapter) adapters.get(i)).onBackKey();
            }
        }

        boolean result = super.onKeyPreIme(keyCode, event);
        return result;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.getModifiers() == 0) {
            int i;
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                for (i = 0; i < this.adapters.size(); i++) {
                    InputAdapter adapter = (InputAdapter) this.adapters.get(i);
                    adapter.onEnterKey();
                    WeakReference<InputAdapter.Listener> listenerRef = adapter.mListener;
                    InputAdapter.Listener listener = listenerRef != null ? listenerRef.get() : null;
                    if (listener != null) {
                        // After `onEnterKey`, each adapter's listener also receives a newline as
                        // text input.
                        listener.onTextInput("\n");
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_TAB) {
                for (i = 0; i < this.adapters.size(); i++) {
                    ((InputAdapter) this.adapters.get(i)).onTabKey();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Ignores touch events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves every touch unconsumed, so the base edit text never moves its
        // cursor or selection from touch.
        return false;
    }
}
