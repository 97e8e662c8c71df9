/*
 * Connects Android's soft keyboard and input connection to a PuffinPage, which it holds only
 * through a weak reference. updateTextInputState is where page state comes in: it decides whether
 * a different text control now has focus, then either schedules restartInputRunnable or shows the
 * keyboard, and finally pushes the page's text and ranges into the EditorInputConnection. The
 * keyboard methods (showKeyboard, hideKeyboard) go through InputMethodHelper and share its
 * activeFallback flag on TV. Text from the input method becomes key events or composition calls on
 * the page, and composingText is the state shared between commitCompositionText,
 * setComposingRegion and finishComposingText.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.SurfaceView;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;

import java.lang.ref.WeakReference;

/**
 * Input method/keyboard adapter for a PuffinPage.
 **/
public class ImeAdapter {
    public static final String LOGTAG = "Rr";

    /**
     * Weak, so the adapter does not keep the page alive; every page-facing method reads it again
     * and returns false, or does nothing, once it has been cleared.
     */
    public WeakReference<PuffinPage> pageRef;
    public InputMethodHelper inputHelper;
    public final Handler mHandler;
    /**
     * Loaded lazily by charToKeyEvent on first use and then shared by every instance.
     */
    public static KeyCharacterMap keyCharacterMap;
    /**
     * One-element buffer that each charToKeyEvent call reuses instead of allocating an array.
     */
    public static char[] charBuffer = new char[1];
    /**
     * Starts at -1, and isValidTextControlId treats only values above 0 as a focused control.
     */
    public long textControlId;      // Id of the currently focused editable text field.
    public Editable mEditable;
    /**
     * Set from outside this class and cleared by clearInputConnection; while it is null,
     * updateTextInputState treats every incoming state as a new focus and skips the final
     * applyState.
     */
    public EditorInputConnection inputConnection;  // This is the interface to android framework.
    /**
     * Input type from the last state that counted as a focus change; type 0 is handled as the
     * control losing text input.
     */
    public int textInputType;
    public int inputFlags;

    /**
     * Posted 150 ms after a valid control loses focus, and removed at every focus change, so only
     * the latest change can leave a pending task.
     */
    public final Runnable restartInputRunnable = new DelegatingRunnable(this);
    /**
     * Set when a restart was requested while the page could not take focus, so the next successful
     * showKeyboard still restarts input.
     */
    public boolean restartInputOnNextShowKeyboard = false;

    /**
     * The text last handed to the page as a composition, or null when no composition is open;
     * commitCompositionText compares new text against it to detect a single added or deleted
     * character.
     */
    public String composingText;


    /**
     * textControlId starts invalid, so the first state with an id above 0 counts as a new focus
     * and shows the keyboard.
     */
    public ImeAdapter(PuffinPage page, Context context) {
        pageRef = new WeakReference<>(page);
        mHandler = new Handler();
        mEditable = Editable.Factory.getInstance().newEditable("");
        Selection.setSelection(mEditable, 0);
        inputHelper = new InputMethodHelper(context);
        textControlId = -1;
    }

    /**
     * Returns false without calling the input method manager when the page is gone or may not take
     * focus, keeping any restart request for later. Otherwise it marks the page's keyboard as
     * shown, restarts input if asked or pending, requests focus on the content surface and then
     * asks for the soft input. It returns true even if showSoftInput reports failure.
     */
    public final boolean showKeyboard(boolean restartInput) {
        Log.d(LOGTAG, "showKeyboard restartInput=" + restartInput + " mRestartInputOnNextShowKeyboard=" + restartInputOnNextShowKeyboard);
        PuffinPage page = pageRef.get();
        if (page == null || !page.isRequestFocusAllowed()) {
            if (restartInput || restartInputOnNextShowKeyboard) {
                this.restartInputOnNextShowKeyboard = true;
                Log.d(LOGTAG, "Restart input on next show keyboard");
            }
            return false;
        }

        SurfaceView surface = page.getContentView();
        page.setKeyboardShown(true);
        if (restartInput || restartInputOnNextShowKeyboard) {
            if (restartInputOnNextShowKeyboard) {
                Log.d(LOGTAG, "Process last restart input request");
            }
            restartInputOnNextShowKeyboard = false;
            inputHelper.getInputMethodManager().restartInput(surface);
        }
        surface.requestFocus();

        boolean ok = inputHelper.getInputMethodManager().showSoftInput(surface, 0, null);
        // On TV, a successful show sets activeFallback, which lets hideKeyboard report success
        // later even if hideSoftInputFromWindow returns false.
        if (ok && LemonUtilities.isTv()) {
            // Remember that a keyboard was really shown.
            inputHelper.activeFallback = true;
        }

        return true;
    }

    /**
     * Marks the page's keyboard as hidden whenever the page exists, but calls the input method
     * manager only when the helper reports the surface as active; an inactive surface gives false.
     */
    public final boolean hideKeyboard() {
        Log.d(LOGTAG, "hideKeyboard");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;


        SurfaceView surface = page.getContentView();
        page.setKeyboardShown(false);
        if (inputHelper.isActive(surface)) {

            boolean ok = inputHelper.getInputMethodManager().hideSoftInputFromWindow(surface.getWindowToken(), 0, null);
            if (LemonUtilities.isTv() && (ok || inputHelper.activeFallback)) {
                // Turn the fallback off once the keyboard is hidden.
                inputHelper.activeFallback = false;
                return true;
            }
            // On TV without a fallback this returns the manager's result, for example false when
            // nothing was hidden; off TV it returns true whatever the manager reported.
            return LemonUtilities.isTv() ? ok : true;
        }

        return false;
    }

    /**
     * After this, the next updateTextInputState treats its state as a new focus, because a null
     * connection forces that branch.
     */
    public void clearInputConnection() {
        Log.d(LOGTAG, "clearInputConnection");
        inputConnection = null;
    }


    /**
     * Runs in four steps: it resets a stale composition, drops unknown-type states when no valid
     * control is focused, handles a focus change or a same-field change, and finally copies the
     * state into the input connection. The order matters, because the final applyState must see
     * the connection after any reset.
     */
    public void updateTextInputState(TextInputState inputState) {
        Log.d(LOGTAG, "updateTextInputState state=" + inputState);

        // If the selection or composition range no longer matches the current composing region,
        // finish the whole composing text.
        if (isValidTextControlId(textControlId) && inputConnection != null && inputConnection.mLastCompositionStart != -1 &&
                (
                    inputConnection.mLastSelectionStart != inputState.selectionStart
                    || inputConnection.mLastSelectionEnd != inputState.selectionEnd
                    || inputConnection.mLastCompositionStart != inputState.compositionStart
                    || inputConnection.mLastCompositionEnd != inputState.compositionEnd
                )
           ) {
            // Off TV, or on an Ais device, any mismatch between the connection's recorded ranges
            // and the new state clears the composition and restarts input.
            if (!LemonUtilities.isTv() || LemonUtilities.isAisDevice() || (
                     inputConnection.mLastCompositionStart == -1 && inputConnection.mLastCompositionEnd == -1 &&
                     inputState.compositionStart != -1 && inputState.compositionEnd == inputState.compositionStart + 1
                 )) {
                Log.d(LOGTAG, "finish the composing text as the framework may pass an incorrect range to us");
                // Empties the connection's text and composition before the new state is applied at
                // the end of this method.
                inputConnection.applyState("", 0, 0, -1, -1, true);
                if (!LemonUtilities.isTv() || LemonUtilities.isAisDevice()) {
                    inputConnection.restartInput();
                }
            }
        }

        // With no valid control focused, states of type 0 or 15 return before any focus tracking,
        // keyboard change or applyState, so textControlId stays invalid.
        if (!isValidTextControlId(textControlId) && (inputState.type == 0 || inputState.type == 15)) {
            Log.d(LOGTAG, "skip update text input state because the input type is unknown for itself");
            return;
        }

        Log.d(LOGTAG, "updateKeyboardVisibility state=" + inputState);
        if (pageRef.get() != null) {
            inputFlags = inputState.flags;
            Log.d(LOGTAG, "updateKeyboardVisibility textControlId:" + textControlId + " -> " + inputState.controlId + " textInputType:" + textInputType + " -> " + inputState.type + " mInputConnection=" + inputConnection);
            // A new id, a new type or a missing connection counts as a focus change; for example,
            // id 5 type 1 followed by id 7 type 1 shows the keyboard with a restart.
            if (textControlId != inputState.controlId || textInputType != inputState.type || inputConnection == null) {
                // Different text control is focused
                boolean isCurrentTextControlValid = isValidTextControlId(textControlId);
                textControlId = inputState.controlId;
                textInputType = inputState.type;

                // Cancels any pending restart, so rapid focus changes leave at most one queued
                // task.
                mHandler.removeCallbacks(restartInputRunnable);
                if (textInputType == 0) {
                    if (isCurrentTextControlValid) {
                        // The previously focused control lost focus; run the delayed task.
                        mHandler.postDelayed(this.restartInputRunnable, 150);
                    }
                } else if (isValidTextControlId(inputState.controlId)) {
                    // Only show the keyboard for a valid text control.
                    Log.d(LOGTAG, "show keyboard");
                    // A focus change to a control with id 0 or below and a non-zero type shows
                    // nothing.
                    showKeyboard(true);
                }
            } else {
                // Same field is still focused but something changed, for example, the selection or/and composition range
                if (inputState.type != 0 && (!inputState.onlyOnSelectionChange
                        || inputConnection.mLastSelectionStart != inputState.selectionStart
                        || inputConnection.mLastSelectionEnd != inputState.selectionEnd
                        || inputConnection.mLastCompositionStart != inputState.compositionStart
                        || inputConnection.mLastCompositionEnd != inputState.compositionEnd)) {
                    if (inputState.restartInput) {
                        Log.d(LOGTAG, "show keyboard and restart input");
                    } else {
                        Log.d(LOGTAG, "show keyboard");
                    }
                    // Reached for the same control when the type is non-zero and the state is not
                    // selection-only, or when its ranges differ from those the connection last
                    // recorded; a selection-only state that matches them does nothing. The
                    // connection is non-null here, because a null connection takes the
                    // focus-change branch.
                    showKeyboard(inputState.restartInput);
                }
            }
        }

        if (inputConnection != null) {
            // Runs on every path that reaches this point, including right after showKeyboard, and
            // is skipped only when no connection exists.
            inputConnection.applyState(inputState.value, inputState.selectionStart, inputState.selectionEnd, inputState.compositionStart, inputState.compositionEnd, true);
        }
    }

    /**
     * Passes false, so a page that cannot take focus keeps only a restart request that was already
     * pending.
     */
    public void resume() {
        Log.d(LOGTAG, "resume mTextControlId=" + textControlId);
        if (isValidTextControlId(textControlId)) {
            // Show the keyboard again if a text field is focused, without restarting input.
            showKeyboard(false);
        }
    }

    public boolean isActive() {
        return isValidTextControlId(textControlId);
    }

    /**
     * A single "\n" or "\t" becomes an Enter or Tab key press, and only this path reaches the
     * final assignment of composingText. Other text is compared with composingText to find one
     * key: with no composition, a single character gives its own key; text that extends the
     * composition gives its last character; text that is a shorter prefix of it gives a delete.
     * Most cases then go through the composition path; a lone committed character with no open
     * composition, and on non-Ais TVs a delete, are sent as a down and up key pair instead.
     */
    public boolean commitCompositionText(CharSequence text, int newCursorPosition, boolean isCommit) {
        Log.d(LOGTAG, "checkCompositionQueueAndCallNative text='" + text + "' pos:" + newCursorPosition + " isCommit:" + isCommit);
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        String key = text.toString();

        // 229 marks text that is handled as a composition.
        int keyCode = 229;
        if (key.length() == 1) {
            if (key.equals("\n")) {
                keyCode = KeyEvent.KEYCODE_ENTER;
            } else if (key.equals("\t")) {
                keyCode = KeyEvent.KEYCODE_TAB;
            }
        }

        SystemClock.uptimeMillis();
        if (keyCode != 229) {
            sendKeyEventWithKeyCode(keyCode, 6);
        } else {
            KeyEvent ev = null;

            if (composingText == null) {
                if (key.length() == 1) {
                    ev = charToKeyEvent(key.charAt(0));
                }
            } else if (key.length() > composingText.length() && key.startsWith(composingText)) {
                char keychar = key.charAt(key.length() - 1);
                ev = charToKeyEvent(keychar);
            } else if (composingText.length() > key.length() && composingText.startsWith(key)) {
                ev = new KeyEvent(0, KeyEvent.KEYCODE_DEL);
            }

            // Stays -1 when no key was found and the text equals composingText, and becomes 0 when
            // no key was found but the text differs; both values take the composition path.
            int eventKeyCode = -1;
            if (ev != null) {
                eventKeyCode = ev.getKeyCode();
                metaStateToAttributes(ev.getMetaState());
            } else if (!key.equals(composingText)) {
                eventKeyCode = 0;
            }

            // For example, with composingText "ca" and non-committed text "cat", the event for 't'
            // is found, but the open composition sends the text through setComposition rather than
            // as a key.
            if (eventKeyCode <= 0
                    || !isCommit
                    || composingText != null
                    || key.length() != 1) {
                // On TV (except Ais devices), a detected delete skips the composition path and is
                // sent as a real delete key below.
                if (!LemonUtilities.isTv()
                        || LemonUtilities.isAisDevice()
                        || eventKeyCode != KeyEvent.KEYCODE_DEL) {
                    page.sendKeyboardEvent(14, 229, 0, null);

                    if (isCommit) {
                        // The committed text is confirmed, and key becomes null, so composingText
                        // is cleared below.
                        page.confirmComposition(key, true);
                        key = null;
                    } else if (key.length() > 0) {
                        // The cursor offset is moved toward the end of the text and capped at its
                        // length: for "abc", a position of 1 gives 1+3-1=3, a position of 2 gives
                        // 4 capped to 3, and 0 or a negative value is passed unchanged.
                        int compositionPos = newCursorPosition;
                        if (compositionPos > 0) {
                            compositionPos = compositionPos + key.length() - 1;
                            if (compositionPos > key.length())
                                compositionPos = key.length();
                        }

                        page.setComposition(key, compositionPos);
                    }

                    Log.d(LOGTAG, "send composition end");
                    // Sent even when the text is empty and not committed; in that case neither
                    // confirm nor setComposition runs, and composingText becomes "".
                    page.sendKeyboardEvent(15, 229, 0, null);

                    composingText = key;
                    return true;
                }
            }


            // ev is non-null here, since a null ev leaves eventKeyCode at 0 or below, which always
            // takes the composition path above.
            if (!translateAndSendNativeEvents(ev, 0)) return false;

            // The up event is built from the same down event, so both carry the same key code and
            // meta state.
            return translateAndSendNativeEvents(KeyEvent.changeAction(ev, KeyEvent.ACTION_UP), 0);
        }

        composingText = key;
        return true;
    }

    /**
     * Asks the virtual-keyboard character map which events type c, and returns the first
     * ACTION_DOWN event whose key is not a modifier. For an uppercase letter this skips the shift
     * press and returns the letter's own down event. It returns null when the map has no event
     * sequence for c or no such event.
     */
    public static KeyEvent charToKeyEvent(char c) {
        KeyEvent[] events = null;

        if (keyCharacterMap == null)
            keyCharacterMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);

        charBuffer[0] = c;
        events = keyCharacterMap.getEvents(charBuffer);

        if (events == null)
            return null;

        for (int i = 0; i < events.length; i++) {
            if (events[i].getAction() != KeyEvent.ACTION_DOWN) {
                continue;
            }

            if (KeyEvent.isModifierKey(events[i].getKeyCode()))
                continue;

            return events[i];
        }

        // unable to find key’s down event
        return null;
    }

    public boolean setComposingRegion(CharSequence text, int start, int end) {
        Log.d(LOGTAG, "setComposingRegion text:'" + text + "' [" + start + "," + end + "]");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        page.setCompositionFromExistingText(start, end);

        // Later commits are compared against this text, and a null text clears the composition
        // state.
        composingText = text != null ? text.toString() : null;
        return true;
    }

    /**
     * Returns true whenever the page exists, whatever the page does with the lengths.
     */
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Log.d(LOGTAG, "deleteSurroundingText [" + beforeLength + "," + afterLength + "]");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        page.extendSelectionAndDelete(beforeLength, afterLength);

        return true;
    }

    public boolean setEditableSelectionOffsets(int start, int end) {
        Log.d(LOGTAG, "setEditableSelectionOffsets [" + start + "," + end + "]");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        page.setEditableSelectionOffsets(start, end);


        return true;
    }

    /**
     * Like cut, paste and selectAll below, this forwards the command only while the page exists;
     * true means the command was forwarded, not that the page acted on it.
     */
    public boolean copy() {
        Log.d(LOGTAG, "copy");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        page.copy();
        return true;
    }

    public boolean cut() {
        Log.d(LOGTAG, "cut");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        page.cut();
        return true;
    }

    public boolean paste() {
        Log.d(LOGTAG, "paste");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        page.syncClipboardAndPaste();
        return true;
    }

    public boolean selectAll() {
        Log.d(LOGTAG, "selectAll");
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        page.selectAll();
        return true;
    }

    public void finishComposingText() {
        Log.d(LOGTAG, "finishComposingText");
        // Cleared before the page check, so the local composition state resets even when the page
        // is gone.
        composingText = null;

        PuffinPage page = pageRef.get();
        if (page == null)
            return;

        page.confirmComposition(null, true);
    }

    /**
     * The Go action of the soft keyboard (used on Fire OS TV): submits the field with Enter and
     * closes the keyboard, which there covers the page and does not close on its own.
     */
    public void performGo() {
        Log.d(LOGTAG, "performGo");
        // The Enter press is sent before the keyboard is hidden.
        sendKeyEventWithKeyCode(KeyEvent.KEYCODE_ENTER, 22);
        hideKeyboard();
    }

    /**
     * Ids above 0 are valid; 0 and the initial -1 are not.
     */
    public static boolean isValidTextControlId(long id) {
        return id > 0;
    }

    /**
     * Sends a down and up pair from the virtual keyboard that share one down time, while the up
     * event gets a fresh event time. The send results are ignored, so nothing is reported when the
     * page is gone.
     */
    public void sendKeyEventWithKeyCode(int keyCode, int eventFlags) {
        Log.d(LOGTAG, "sendKeyEventWithKeyCode keyCode:" + keyCode + " flags:" + eventFlags);

        long timestampMs = SystemClock.uptimeMillis();

        translateAndSendNativeEvents(new KeyEvent(timestampMs, timestampMs,
                KeyEvent.ACTION_DOWN, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, eventFlags), 0);

        translateAndSendNativeEvents(new KeyEvent(SystemClock.uptimeMillis(), timestampMs,
                KeyEvent.ACTION_UP, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, eventFlags), 0);
    }

    public boolean translateAndSendNativeEvents(KeyEvent event, int accentChar) {
        Log.d(LOGTAG, "translateAndSendNativeEvents event:" + event + " accentChar:" + accentChar);
        int action = event.getAction();

        // Multiple or other actions are rejected before the page is checked.
        if (!(action == KeyEvent.ACTION_DOWN || action == KeyEvent.ACTION_UP)) {
            return false;
        }

        // A combined result of 0 means no character, so text stays null and the key goes through
        // the no-text path.
        int[] unicodeCharHolder = {EditorInputConnection.combineDeadKey(
                accentChar, event.getUnicodeChar())};
        String text;
        if (unicodeCharHolder[0] != 0)
            text = new String(unicodeCharHolder, 0, 1);
        else
            text = null;
        int keyCode = event.getKeyCode();
        int metaAttributes = metaStateToAttributes(event.getMetaState());

        // Tab would otherwise carry its character as text; clearing it sends Tab down through the
        // no-text path.
        if (keyCode == KeyEvent.KEYCODE_TAB)
            text = null;


        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        // A down key with text sends type 10; a down key without text sends 14, followed by 2 for
        // Enter or the D-pad center; an up key always sends 3 with whatever text was derived.
        if (action == KeyEvent.ACTION_DOWN) {
            if (text != null) {
                Log.d(LOGTAG, "before sendKeyboardEvent keyCode=" + keyCode + ", attributes=" + metaAttributes + ", text=" + text);
                page.sendKeyboardEvent(10, keyCode, metaAttributes, text);
            } else {
                page.sendKeyboardEvent(14, keyCode, metaAttributes, text);
                if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    page.sendKeyboardEvent(2, keyCode, metaAttributes, text);
                }
            }
        } else {
            page.sendKeyboardEvent(3, keyCode, metaAttributes, text);
        }
        return true;
    }

    /**
     * Unlike translateAndSendNativeEvents, this passes metaState through unchanged, without
     * metaStateToAttributes, and sends null text when unicodeChar is 0.
     */
    public boolean sendSyntheticKeyEvent(int eventType, long timestampMs, int keyCode, int metaState, int unicodeChar) {
        Log.d(LOGTAG, "sendSyntheticKeyEvent type:" + eventType + " timeStampMs:" + timestampMs + " keyCode:" + keyCode + " attributes:" + metaState + " unicodeChar:" + unicodeChar);
        PuffinPage page = pageRef.get();
        if (page == null)
            return false;

        if (unicodeChar == 0) {
            page.sendKeyboardEvent(eventType, keyCode, metaState, null);
        } else {
            int unicodeCharArr[] = {unicodeChar};
            String key;

            // Builds the string from one code point, so a character outside the Basic Multilingual
            // Plane becomes a surrogate pair.
            key = new String(unicodeCharArr, 0, 1);
            page.sendKeyboardEvent(eventType, keyCode, metaState, key);
        }

        return true;
    }

    /**
     * Only shift, ctrl and alt are kept, as bits 2, 4 and 8; for example, shift plus ctrl gives 6,
     * and every other meta bit is dropped.
     */
    public static int metaStateToAttributes(int metaState) {
        int attributes = 0;

        if ((metaState & android.view.KeyEvent.META_SHIFT_ON) != 0)
            attributes |= 2;
        if ((metaState & android.view.KeyEvent.META_CTRL_ON) != 0)
            attributes |= 4;
        if ((metaState & android.view.KeyEvent.META_ALT_ON) != 0)
            attributes |= 8;

        return attributes;
    }

}
