/*
 * Find-in-page bar for the attached PuffinPage. Enter sends the keyword forward, Escape hides the
 * bar, and FindInPageEvent messages arriving at onEvent update a "current / total" counter or
 * close it. show() registers with ClientSession, clears the field and attaches the keyword
 * watcher; hide() undoes each of these and ends the page search. setPuffinPage has to be called
 * again after every hide(). Copy, cut, paste and select-all act on the keyword field's own
 * selection, using the clipboard through IntentUtil.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffinAcademy.R;

import unnamed.ClientSession;
import unnamed.CloseFindClickListener;
import unnamed.FindInPageEvent;
import unnamed.FindNextClickListener;
import unnamed.FindPrevClickListener;
import unnamed.IntentUtil;
import unnamed.KeywordEditorActionListener;
import unnamed.KeywordTextWatcher;
import unnamed.ShowKeyboardRunnable;
import unnamed.Subscribe;

public class FindInPageView extends LinearLayout {
    /**
     * Attached to keywordEdit only while the bar is shown: added in show() and removed in hide().
     */
    public TextWatcher textWatcher;

    public View closeView;
    public View nextBtn;
    public View prevBtn;
    public EditText keywordEdit;
    public TextView matchesText;
    /**
     * True until the first searchKeyword after show(). searchKeyword passes its negation as find's
     * third argument, so the first search after opening sends false and later ones send true.
     */
    public boolean newSearch = true;

    /**
     * Page that receives find calls; null until setPuffinPage runs and again after hide().
     */
    public PuffinPage puffinPage;
    /**
     * matchCount and currentMatch together feed the counter text. show() resets neither, so each
     * keeps its value until the next event sets it.
     */
    public int matchCount = 0;
    public int currentMatch = 0;

    public Handler mHandler = new Handler();

    public FindInPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_find_in_page, this);

        findViewById(R.id.find_in_page);
        closeView = findViewById(R.id.close_find_view);
        nextBtn = findViewById(R.id.find_next);
        prevBtn = findViewById(R.id.find_prev);
        keywordEdit = (EditText) findViewById(R.id.find_keyword_text);
        matchesText = (TextView) findViewById(R.id.find_matches_text);

        closeView.setOnClickListener(new CloseFindClickListener(this));
        nextBtn.setOnClickListener(nextClickListener);
        prevBtn.setOnClickListener(new FindPrevClickListener(this));

        keywordEdit.setOnEditorActionListener(new KeywordEditorActionListener(this));

        textWatcher = new KeywordTextWatcher(this);
    }


    /**
     * Copies the selected keyword text to the clipboard and, when removeSelection is true, deletes
     * it and leaves the cursor where the range began. Start and end are ordered with min/max
     * because a selection dragged backwards has its start after its end. For "hello" selected from
     * 4 back to 1, "ell" is copied, and a cut leaves "ho" with the cursor at 1.
     */
    public final void copyOrCutSelection(boolean removeSelection) {
        int selectionStart = Math.min(keywordEdit.getSelectionStart(), keywordEdit.getSelectionEnd());
        int selectionEnd = Math.max(keywordEdit.getSelectionStart(), keywordEdit.getSelectionEnd());

        // EditText reports -1 when there is no selection, and an empty range has nothing to copy,
        // so both cases return without touching the clipboard.
        boolean selectionInvalid = selectionStart < 0 || selectionEnd < 0;
        boolean haveSelection = selectionStart != selectionEnd;
        if (selectionInvalid || !haveSelection) {
            // do nothing
            return;
        }

        String keyword = keywordEdit.getText().toString();
        IntentUtil.copyToClipboard(getContext(), keyword.substring(selectionStart, selectionEnd));
        if (removeSelection) {
            String subStr1 = keyword.substring(0, selectionStart);
            String subStr2 = keyword.substring(selectionEnd);
            keywordEdit.setText(subStr1 + subStr2);
            keywordEdit.setSelection(selectionStart);
        }
    }

    public void copySelection() {
        copyOrCutSelection(false);
    }

    public void cutSelection() {
        copyOrCutSelection(true);
    }

    /**
     * Replaces the current selection with clipboard text, or inserts at the cursor when the range
     * is empty; with no valid selection it appends to the end. With "abc", the cursor at 1 and
     * "XY" on the clipboard, the field becomes "aXYbc" and the cursor moves to 3, just after the
     * pasted text.
     */
    public void pasteFromClipboard() {
        CharSequence text = IntentUtil.getClipboardText(getContext());
        if (text == null) {
            return;
        }

        String keyword = keywordEdit.getText().toString();
        int selectionStart = keywordEdit.getSelectionStart();
        int selectionEnd  = keywordEdit.getSelectionEnd();
        boolean selectionInvalid = selectionStart < 0 || selectionEnd < 0;
        if (selectionInvalid) {
            selectionStart = keyword.length();
            selectionEnd = selectionStart;
        }

        String newKeyword = keyword.substring(0, selectionStart) + text + keyword.substring(selectionEnd);
        keywordEdit.setText(newKeyword);
        keywordEdit.setSelection(selectionStart + text.length());
    }

    /**
     * Selects the whole keyword; on empty text the range is 0 to 0.
     */
    public void selectAllKeyword() {
        int keywordLength = keywordEdit.getText().length();
        keywordEdit.setSelection(0, keywordLength);
    }

    /**
     * Submit search keyword to find in page
     * @param forward search direction passed to the page
     */
    public final void searchKeyword(boolean forward) {
        // Sends the current field text to the page, then clears newSearch so the following calls
        // go out as continuations of this search.
        puffinPage.find(keywordEdit.getText().toString(), forward, !newSearch);
        newSearch = false;

        //Blur screen to remove keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);
    }

    /**
     * Static forwarders to searchKeyword for code holding a view reference; searchBackward and
     * searchForward fix the direction.
     */
    public static void search(FindInPageView view, boolean forward) {
        view.searchKeyword(forward);
    }

    public static void searchBackward(FindInPageView view) {
        view.searchKeyword(false);
    }

    public static void searchForward(FindInPageView view) {
        view.searchKeyword(true);
    }

    /**
     * Java assigns field initializers before the constructor body runs, so this listener already
     * exists when the constructor hands it to nextBtn.
     */
    public View.OnClickListener nextClickListener = new FindNextClickListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events with no modifier keys held are handled here, and both handled keys
        // consume the event. Key-up events, modified keys and all other keys go through normal
        // dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getModifiers() == 0){
            switch(event.getKeyCode()){
                case KeyEvent.KEYCODE_ENTER:
                    //Search for the keyword
                    searchKeyword(true);
                    return true;
                case KeyEvent.KEYCODE_ESCAPE:
                    //Close Find in page view directly
                    hide();
                    return true;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void hide() {
        // Acts only while visible, so repeated calls do nothing. It reverses show(): it
        // deregisters from ClientSession, removes the watcher and hides the view with a slide-out
        // animation.
        if (getVisibility() == View.VISIBLE) {
            ClientSession.get(getContext()).removeClient(this);
            setVisibility(View.GONE);
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top));
            keywordEdit.removeTextChangedListener(textWatcher);

            //Blur screen to remove keyboard
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(keywordEdit.getWindowToken(), 0);

            // An empty search ends the find before the page reference is cleared. Any later
            // search before setPuffinPage is called would hit a null page.
            if (puffinPage != null) {
                puffinPage.find("", true, false);
                puffinPage = null;
            }
        }
    }

    /**
     * The field is cleared before the watcher is attached, so KeywordTextWatcher does not see that
     * clear. newSearch is reset so the next search starts fresh, and ShowKeyboardRunnable is
     * posted on mHandler 200 ms later, after focus has been requested.
     */
    public void show() {
        ClientSession.get(getContext()).addClient(this);

        keywordEdit.setText("");
        matchesText.setVisibility(View.GONE);
        newSearch = true;

        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top));
        setVisibility(View.VISIBLE);

        //Open the software keyboard
        keywordEdit.requestFocus();
        keywordEdit.addTextChangedListener(textWatcher);
        mHandler.postDelayed(new ShowKeyboardRunnable(this), 200);
    }

    @Subscribe
    public void onEvent(FindInPageEvent event) {
        // Dispatch is by ordinal, so it depends on the declaration order of the action enum: 0
        // sets the total, 1 sets the current match, 2 hides the bar, and any other value is
        // ignored.
        switch (event.action.ordinal()) {
            case 0:
                setMatchCount(event.number);
                break;
            case 1:
                setSelection(event.number);
                break;
            case 2:
                hide();
                break;
        }
    }

    /**
     * Stores the total and shows "currentMatch / matchCount" with the stored current match; with
     * currentMatch 3 and a count of 12 the text reads "3 / 12".
     */
    public void setMatchCount(int count) {
        matchCount = count;
        matchesText.setText(currentMatch + " / " + matchCount);
        matchesText.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same format as setMatchCount but updates the current match, and shows the counter
     * if it is hidden, as it is right after show().
     */
    public void setSelection(int selection) {
        currentMatch = selection;
        matchesText.setText(currentMatch + " / " + matchCount);
        if (matchesText.getVisibility() != View.VISIBLE) {
            matchesText.setVisibility(View.VISIBLE);
        }
    }

    public void setPuffinPage(PuffinPage puffinPage) {
        this.puffinPage = puffinPage;
    }
}
