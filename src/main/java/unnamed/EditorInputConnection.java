/*
 * Bridges an Android input method and a focused text field. The constructor fills EditorInfo from
 * the field type and flags held by ImeAdapter. Each edit from the input method is applied to a
 * local Editable mirror first and then forwarded to the ImeAdapter callbacks. applyState does the
 * reverse: it overwrites the mirror's text, selection and composition with values supplied from
 * outside. notifyStateChanged reports the mirror's selection and composition to the
 * InputMethodManager, but only when no batch edit is open and something differs from the cached
 * mLast* values. mDeadKeyState carries a pending dead-key accent from one key event to the next.
 */
package unnamed;

import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.fenvoro.lemonade.LemonUtilities;

public class EditorInputConnection extends BaseInputConnection {

    /**
     * The view given to the InputMethodManager for every selection update, extracted-text update
     * and restart.
     */
    public final View mHostView;

    // The editable accurately tracks the focused input's content.
    public final ImeAdapter mCallbacks;
    public final Editable   mEditable;

    /**
     * Depth of open batch edits. While it is nonzero, notifyStateChanged does nothing, and the
     * endBatchEdit that returns it to zero sends one combined update.
     */
    public int      mBatchDepth        = 0;
    /**
     * Last selection and composition reported to the input method, where -1 means nothing reported
     * yet. notifyStateChanged compares against these values to skip redundant updates.
     */
    public int      mLastSelectionStart = -1;
    public int      mLastSelectionEnd   = -1;
    public int      mLastCompositionStart = -1;
    public int      mLastCompositionEnd   = -1;
    /**
     * Token from the input method's extracted-text request, sent back with each
     * updateExtractedText while monitoring is on.
     */
    public int      mExtractedToken = 0;
    public boolean  mMonitoringExtracted = false;
    /**
     * False only for the multi-line field types; it decides whether extracted text carries
     * FLAG_SINGLE_LINE.
     */
    public boolean  mSingleLine;
    /**
     * Pending combining accent, already masked with COMBINING_ACCENT_MASK; 0 means no accent is
     * pending.
     */
    public int      mDeadKeyState;

    public static final String LOGTAG = "Sr";


    /**
     * Returns the result of combining accent (dead key) with the following key.
     */
    public static int combineDeadKey(int accent, int key) {
        // With accent 0 the key passes through unchanged. Otherwise KeyEvent.getDeadChar is asked
        // for the combined character, and when it returns 0 (no combined form) the original key is
        // kept.
        if (accent != 0) {
            int combined = KeyEvent.getDeadChar(accent, key);
            if (combined != 0) {
                key = combined;
            }
        }
        return key;
    }


    public EditorInputConnection(
            View view,
            ImeAdapter callbacks,
            Editable editable,
            EditorInfo outAttrs) {
        // With fullEditor true, the base class's default editing methods change the Editable
        // returned by getEditable, which is mEditable.
        super(view, true /* fullEditor */);

        mHostView = view;
        mCallbacks = callbacks;
        mEditable = editable;
        // Drops any composing span left in the Editable, so a new connection starts with no
        // composition.
        BaseInputConnection.removeComposingSpans(mEditable);
        // Defaults to single-line; only the multi-line branch below clears it.
        mSingleLine = true;
        // Base attributes are no fullscreen or extract UI and plain text in the web edit
        // variation. The branches below either add to these or replace them.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;
        // textInputType picks a branch below. When bit 8 of inputFlags is set, the text and
        // multi-line branches do not add autocorrect.
        int inputType = callbacks.textInputType;
        int inputFlags = callbacks.inputFlags;
        // Flag 2 turns off suggestions.
        if ((inputFlags & 2) != 0) {
            outAttrs.inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        }

        // Branches that assign inputType, rather than OR into it, replace the base value,
        // including any no-suggestions flag. Any type not matched here keeps the base attributes.
        if (inputType == 1) {
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_GO;
            if ((inputFlags & 8) == 0)
                outAttrs.inputType |= InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
        } else if (inputType == 14 || inputType == 15) {
            // Multi-line fields
            outAttrs.inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
            if ((inputFlags & 8) == 0)
                outAttrs.inputType |= InputType.TYPE_TEXT_FLAG_AUTO_CORRECT;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_NONE;
            mSingleLine = false;
        } else if (inputType == 2) {
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_GO;
        } else if (inputType == 3) {
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_SEARCH;
        } else if (inputType == 7) {
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_URI;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_GO;
        } else if (inputType == 4) {
            outAttrs.inputType = InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_GO;
        } else if (inputType == 6) {
            outAttrs.inputType = InputType.TYPE_CLASS_PHONE;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;
        } else if (inputType == 5) {
            outAttrs.inputType = InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;
        }

        // The starting selection is read from the Editable and also cached as last reported, so
        // the notify below sends nothing unless the composition differs.
        outAttrs.initialSelStart = Selection.getSelectionStart(mEditable);
        outAttrs.initialSelEnd = Selection.getSelectionEnd(mEditable);
        Selection.setSelection(
                mEditable, mLastSelectionStart = outAttrs.initialSelStart,
                mLastSelectionEnd = outAttrs.initialSelEnd);
        notifyStateChanged();
    }

    public void applyState(
            String text,
            int    selectionStart,
            int    selectionEnd,
            int    compositionStart,
            int    compositionEnd,
            boolean active) {

        // Ignored unless active. On a TV that is not an Ais device, a state with a non-empty
        // composition is dropped.
        if (!active) return;
        if (LemonUtilities.isTv() && !LemonUtilities.isAisDevice() && compositionStart != compositionEnd) {
            return;
        }

        // Non-breaking spaces become plain spaces, and every offset is capped at the new length.
        // For example, a selection end of 10 in a 6-character text becomes 6.
        text = text.replace('\u00A0', ' ');
        selectionStart = Math.min(selectionStart, text.length());
        selectionEnd = Math.min(selectionEnd, text.length());
        compositionStart = Math.min(compositionStart, text.length());
        compositionEnd = Math.min(compositionEnd, text.length());

        // The text is replaced only when it differs. A whole-range replace leaves the selection
        // wherever the Editable puts it, so the selection is set explicitly right after.
        if (!mEditable.toString().equals(text)) {
            mEditable.replace(0, mEditable.length(), text);
            Selection.setSelection(mEditable, selectionStart, selectionEnd);
        }
        // Compared with the last reported values, not with the Editable's current selection.
        if (mLastSelectionStart != selectionStart || mLastSelectionEnd != selectionEnd) {
            Selection.setSelection(mEditable, selectionStart, selectionEnd);
        }
        if (mLastCompositionStart != compositionStart || mLastCompositionEnd != compositionEnd) {
            // An empty range clears the composition. The super call is used so this class's
            // override does not forward the region to the callbacks again.
            if (compositionStart == compositionEnd) {
                BaseInputConnection.removeComposingSpans(mEditable);
            } else {
                super.setComposingRegion(compositionStart, compositionEnd);
            }
        }
        notifyStateChanged();
    }

    @Override
    public boolean beginBatchEdit() {
        // Always succeeds. Batches may nest, and only the outermost endBatchEdit notifies.
        mBatchDepth++;
        return true;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {

        // Committing empty text while a composition exists becomes a deletion of that composition
        // instead.
        if (handleDeleteComposing(text))
            return true;

        // The mirror is edited and its new state reported before the text is forwarded. The final
        // argument is false when the committed text is empty.
        super.commitText(text, newCursorPosition);
        notifyStateChanged();
        return mCallbacks.commitCompositionText(
                text,
                newCursorPosition,
                text.length() > 0);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        // Caps the request at the text that actually lies around the selection. For example, with
        // the cursor at 3, a request to delete 5 before removes only 3.
        int deleteBefore = Selection.getSelectionStart(mEditable);
        int selectionEnd = Selection.getSelectionEnd(mEditable);
        int deleteAfter = mEditable.length() - selectionEnd;

        deleteBefore = Math.min(beforeLength, deleteBefore);
        deleteAfter = Math.min(afterLength, deleteAfter);

        // The super call edits only the mirror; the callbacks are reached separately below.
        super.deleteSurroundingText(deleteBefore, deleteAfter);

        notifyStateChanged();

        int deleteKey;
        // A one-character delete on either side is forwarded as a single DEL or FORWARD_DEL key.
        // Anything else is sent as a range deletion.
        if (beforeLength == 1 && afterLength == 0) {
            // Backspace is deleting the character to the left of the cursor.
            deleteKey = KeyEvent.KEYCODE_DEL;
        } else if (beforeLength == 0 && afterLength == 1) {
            // Keyboard's delete is deleting to the right of the cursor.
            deleteKey = KeyEvent.KEYCODE_FORWARD_DEL;
        } else {
            deleteKey = 0;
        }

        // The non-short-circuit & runs all three calls even when one fails, and the result is
        // false if any of them returns false.
        boolean result = true;
        if (deleteKey == 0) {
            // Non-standard deletion is sent between two synthetic key events.
            result = mCallbacks.sendSyntheticKeyEvent(14, SystemClock.uptimeMillis(), deleteKey, 0, 0)
                    & mCallbacks.deleteSurroundingText(deleteBefore, deleteAfter)
                    & mCallbacks.sendSyntheticKeyEvent(3, SystemClock.uptimeMillis(), deleteKey, 0, 0);
        } else {
            // The key call's result is not checked, so a single-character delete always reports
            // true.
            mCallbacks.sendKeyEventWithKeyCode(deleteKey, 6);
        }
        return result;
    }

    // Deletes the composing text when an empty text is committed or composed over it.
    public final boolean handleDeleteComposing(CharSequence text) {

        // Skipped on a TV that is not an Ais device, the same condition applyState uses.
        if (LemonUtilities.isTv() && !LemonUtilities.isAisDevice()) {
            return false;
        }

        int    selectionStart  = Selection.getSelectionStart(mEditable);
        int    selectionEnd    = Selection.getSelectionEnd(mEditable);
        int    composingStart  = BaseInputConnection.getComposingSpanStart(mEditable);
        int    composingEnd    = BaseInputConnection.getComposingSpanEnd(mEditable);

        // Applies only to empty text, a collapsed selection and an existing composing span.
        boolean needToDelete = (TextUtils.isEmpty(text)
                && selectionStart == selectionEnd
                && composingStart != -1
                && composingEnd != -1);

        if (needToDelete) {
            // The depth is raised directly so that the finish and the delete below produce a
            // single notification, sent when endBatchEdit brings the depth back down.
            mBatchDepth++;
            finishComposingText();
            selectionStart = Selection.getSelectionStart(mEditable);
            // For example, a composition at 4..7 with the cursor at 7 gives
            // deleteSurroundingText(3, 0), which removes the three composed characters.
            deleteSurroundingText(selectionStart - composingStart, selectionStart - composingEnd);
            endBatchEdit();
            return true;
        }

        return false;

    }

    @Override
    public boolean endBatchEdit() {
        // An unmatched call at depth zero returns false and changes nothing. Otherwise the result
        // is true while batches remain open.
        if (mBatchDepth == 0) return false;
        --mBatchDepth;
        if (mBatchDepth == 0) {
            notifyStateChanged();
        }
        return mBatchDepth != 0;
    }

    @Override
    public boolean finishComposingText() {

        int composingStart  = BaseInputConnection.getComposingSpanStart(mEditable);
        int composingEnd    = BaseInputConnection.getComposingSpanEnd(mEditable);

        // With no composing span, both ends are -1 and equal, so there is nothing to finish and
        // success is reported.
        if (composingStart == composingEnd) {
            return true;
        }

        // The mirror's span is finished and reported before the callbacks are told.
        super.finishComposingText();
        notifyStateChanged();
        mCallbacks.finishComposingText();

        return true;
    }

    @Override
    public Editable getEditable() {
        return mEditable;
    }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request,
                                          int flags) {

        // Each request's flags turn monitoring on or off. The token is kept only when monitoring
        // is requested, and a null request gives token 0.
        mMonitoringExtracted = (flags & InputConnection.GET_EXTRACTED_TEXT_MONITOR) > 0;
        if (mMonitoringExtracted) {
            mExtractedToken = request != null ? request.token : 0;
        }

        return buildExtractedText();

    }

    /**
     * Always a snapshot of the whole mirror, never a partial range; the selection offsets come
     * straight from the Editable.
     */
    public final ExtractedText buildExtractedText() {
        ExtractedText extractedText = new ExtractedText();
        extractedText.text = mEditable.toString();
        extractedText.partialEndOffset = mEditable.length();
        extractedText.partialStartOffset = -1;  // -1 means full text
        extractedText.selectionStart = Selection.getSelectionStart(mEditable);
        extractedText.selectionEnd = Selection.getSelectionEnd(mEditable);
        extractedText.flags = mSingleLine ? ExtractedText.FLAG_SINGLE_LINE : 0;

        return extractedText;
    }

    /** Restarts the input through the input method manager and resets the
     * batch and dead key state.
     */
    public void restartInput() {
        mCallbacks.inputHelper.getInputMethodManager()
                .restartInput(mHostView);

        // Cleared after the restart; any open batch is abandoned without a closing notify.
        mBatchDepth = 0;
        mDeadKeyState = 0;
    }

    public final void notifyStateChanged() {
        // Suppressed inside a batch; the outermost endBatchEdit calls this again.
        if (mBatchDepth != 0) return;

        int selectionStart = Selection.getSelectionStart(mEditable);
        int selectionEnd = Selection.getSelectionEnd(mEditable);
        int compositionStart =
                BaseInputConnection.getComposingSpanStart(mEditable);
        int compositionEnd =
                BaseInputConnection.getComposingSpanEnd(mEditable);

        // If nothing has changed since the last report, the input method is not called.
        if (mLastSelectionStart == selectionStart
                && mLastSelectionEnd == selectionEnd
                && mLastCompositionStart == compositionStart
                && mLastCompositionEnd == compositionEnd) {
            return;
        }

        mCallbacks.inputHelper.getInputMethodManager().updateSelection(
                mHostView,
                selectionStart,
                selectionEnd,
                compositionStart,
                compositionEnd);

        // Extracted text is pushed only after getExtractedText has been called with the monitor
        // flag.
        if (mMonitoringExtracted) {
            mCallbacks.inputHelper.getInputMethodManager().updateExtractedText(
                    mHostView, mExtractedToken, buildExtractedText());
        }

        // The cache is updated only after an update has been sent.
        mLastSelectionStart = selectionStart;
        mLastSelectionEnd = selectionEnd;
        mLastCompositionStart = compositionStart;
        mLastCompositionEnd = compositionEnd;
        // Clear the dead key state
        mDeadKeyState = 0;
    }

    @Override
    public boolean performContextMenuAction(int id) {
        // Only the four standard clipboard actions are handled here; any other id returns false.
        switch (id) {
            case android.R.id.selectAll:
                mCallbacks.selectAll();
                return true;
            case android.R.id.cut:
                mCallbacks.cut();
                return true;
            case android.R.id.copy:
                mCallbacks.copy();
                return true;
            case android.R.id.paste:
                mCallbacks.paste();
                return true;
        }
        return false;
    }

    @Override
    public boolean performEditorAction(int actionCode) {

        switch (actionCode) {
            case EditorInfo.IME_ACTION_NEXT: {
                // Move to the next field with a tab key
                restartInput();
                long timestampMs = SystemClock.uptimeMillis();
                mCallbacks.sendSyntheticKeyEvent(14, timestampMs, KeyEvent.KEYCODE_TAB, 0, 0);
                break;
            }
            case EditorInfo.IME_ACTION_PREVIOUS: {
                // On Fire OS TV this action is consumed with no effect. Elsewhere it matches NEXT
                // except for the 2 passed after the key code.
                if (LemonUtilities.isFireOsTv()) {
                    return true; // Nothing
                }
                restartInput();
                long timestampMs = SystemClock.uptimeMillis();
                mCallbacks.sendSyntheticKeyEvent(14, timestampMs, KeyEvent.KEYCODE_TAB, 2, 0);
                break;
            }
            default:
                // On Fire OS TV the GO action goes to performGo. Every other action, and GO on
                // other devices, is sent as an Enter key. The method always returns true.
                if (LemonUtilities.isFireOsTv() && actionCode == EditorInfo.IME_ACTION_GO) {
                    mCallbacks.performGo();
                    return true;
                }
                mCallbacks.sendKeyEventWithKeyCode(KeyEvent.KEYCODE_ENTER, 22);
                break;
        }

        return true;
    }

    /**
     * Although this is somewhat similar to BaseInputConnection#sendKeyEvent base
     * implementation, this overrides it to account both for accent handling and
     * text deletion.
     */
    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Modifier keys go straight to the callbacks with no accent and skip the mirror.
        if (event.isModifierKey(event.getKeyCode())) {
            return mCallbacks.translateAndSendNativeEvents(event, 0);
        }

        final int keyCode = event.getKeyCode();
        // A delete key clears any pending accent. If the callbacks accept the event, one character
        // is removed from the mirror on key down only. If they reject it, the mirror is left
        // untouched and false is returned.
        if (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL) {
            mDeadKeyState = 0;
            if (!mCallbacks.translateAndSendNativeEvents(event, 0)) return false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    super.deleteSurroundingText(1, 0);
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL) {
                    super.deleteSurroundingText(0, 1);
                }
            }
            return true;
        }

        int unicodeMaybeCombined = event.getUnicodeChar();
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                deleteSurroundingText(1, 0);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL) {
                deleteSurroundingText(0, 1);
                return true;
            }
            // On key up, a printable key is written into the mirror over the selection, combined
            // with any pending accent. A backward selection is swapped first, so replace always
            // gets start no greater than end.
            if (unicodeMaybeCombined != 0) {
                int start = Selection.getSelectionStart(mEditable);
                int end = Selection.getSelectionEnd(mEditable);
                if (start > end) {
                    int temp = start;
                    start = end;
                    end = temp;
                }

                int combined = combineDeadKey(mDeadKeyState, unicodeMaybeCombined);
                mEditable.replace(start, end, Character.toString((char)combined));
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Enter (except on a TV that is not an Ais device) and D-pad center first finish the
            // composition inside a batch, so one state update follows. They return before the
            // dead-key handling below.
            if (((!LemonUtilities.isTv() || LemonUtilities.isAisDevice()) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || event
                    .getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                mBatchDepth++;
                finishComposingText();
                mCallbacks.translateAndSendNativeEvents(event, 0);
                endBatchEdit();
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                return true;
            }
            else if (event.getKeyCode() == KeyEvent.KEYCODE_FORWARD_DEL) {
                return true;
            }
        }
        int deadKeyState = mDeadKeyState;
        int combiningAccent;
        // A key that carries COMBINING_ACCENT becomes the new pending accent and is itself sent
        // with no accent.
        if ((unicodeMaybeCombined & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            deadKeyState = unicodeMaybeCombined & KeyCharacterMap.COMBINING_ACCENT_MASK;
            combiningAccent = 0;
        } else if (deadKeyState != 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (KeyEvent.getDeadChar(deadKeyState, unicodeMaybeCombined) == 0) {
                    combiningAccent = 0;
                    deadKeyState = 0;
                } else {
                    // The accent combines with this key: remove the accent already inserted
                    super.deleteSurroundingText(1, 0);
                    mCallbacks.deleteSurroundingText(1, 0);
                    combiningAccent = deadKeyState;
                }
            } else {
                combiningAccent = deadKeyState;
            }
            // Key up ends the pending accent once this event has been sent with it.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                deadKeyState = 0;
            }
        } else {
            combiningAccent = deadKeyState;
        }
        mCallbacks.translateAndSendNativeEvents(event, combiningAccent);
        // Saved after sending, so the callbacks receive the accent that applied before this key.
        mDeadKeyState = deadKeyState;
        return true;
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        // Normalizes the region: reversed ends are swapped, then both are clamped to 0..length.
        // For example, (9, -2) on a 5-character text becomes (0, 5).
        int length = mEditable.length();
        if (start > end) {
            int temp = start;
            start = end; 
            end = temp;
        }
        if (start < 0) start = 0;
        if (end < 0) end = 0;
        if (start > length) start = length;
        if (end > length) end = length;
        if (start == end) {
            BaseInputConnection.removeComposingSpans(mEditable);
        } else {
            super.setComposingRegion(start, end);
        }
        notifyStateChanged();

        // The callbacks get null for an empty region and the covered characters otherwise.
        CharSequence result = null;
        if (end > start)
            result = mEditable.subSequence(start, end);

        return mCallbacks.setComposingRegion(result, start, end);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {

        // Mirrors commitText, except the final argument is always false, where commitText passes
        // whether the text is non-empty.
        if (handleDeleteComposing(text)) return true;
        super.setComposingText(text, newCursorPosition);
        notifyStateChanged();
        return mCallbacks.commitCompositionText(text, newCursorPosition, false);
    }

    /**
     * Extend setSelection to ignore the out of bounds sync mistakes.
     */
    @Override
    public boolean setSelection(int start, int end) {

        // Out-of-range offsets are ignored but still report success and leave the selection
        // unchanged. For example, (2, 8) on a 5-character text does nothing and returns true.
        if (start < 0) return true;
        if (end < 0) return true;

        int length = mEditable.length();
        if (start > length) return true;
        if (end > length) return true;
        super.setSelection(start, end);
        notifyStateChanged();
        return mCallbacks.setEditableSelectionOffsets(start, end);
    }
}
