/*
 * An autocomplete address field whose dropdown is filled from one of two adapters: history results
 * when the field starts with text, suggestions when it starts empty. Key releases, BACK and
 * selection changes become UrlSubmitEvent and UrlSelectionEvent posts on the session's event bus,
 * and BACK also closes the URL bar through controller, which must be set before then. Each
 * setAdapter call recomputes the dropdown height.
 */
package com.fenvoro.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.ActivityController;
import unnamed.ClientSession;
import unnamed.DropDownDataObserver;
import unnamed.SuggestionCursorAdapter;
import unnamed.UrlDismissListener;
import unnamed.UrlSelectionEvent;
import unnamed.UrlSubmitEvent;
import unnamed.UrlSuggestionClickListener;
import unnamed.UrlSuggestionAdapter;
import unnamed.UrlSuggestionProvider;
import unnamed.UrlTextWatcher;

public class UrlEditText extends AutoCompleteTextView {
    private static final String LOGTAG = UrlEditText.class.getCanonicalName();
    public boolean mDestroyed = false;

    public int maxDropDownHeight = 0;
    public SuggestionCursorAdapter historyAdapter;
    public UrlSuggestionAdapter suggestionAdapter;
    public UrlSuggestionProvider suggestionStore;

    public ClientSession eventManager;
    public ActivityController controller;

    public UrlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If onSelectionChanged already ran during the superclass constructor it has set
        // eventManager, and because the field has no initializer that value survives, so this
        // check skips a second lookup.
        if (eventManager == null) {
            eventManager = ClientSession.get(context);
        }
        create();
    }

    /**
     * Height is maxDropDownHeight clamped to at least 0; on phones it is also capped at one
     * systemBarHeight per adapter item, counting an empty adapter as one. With a cap of 600 px, an
     * item height of 48 px and 3 items the height becomes 144 px. The popup is re-shown only when
     * the height changed and it is already open.
     */
    public final void updateDropDownHeight() {
        int height = maxDropDownHeight;
        height = Math.max(height, 0);
        if (LemonUtilities.isPhone()) {
            int itemHeight = (int) getContext().getResources().getDimension(R.dimen.systemBarHeight);
            height = Math.min(height, itemHeight * Math.max(getAdapter().getCount(), 1));
        }
        if (height != getDropDownHeight()) {
            setDropDownHeight(height);
            if (isPopupShowing()) {
                showDropDown();
            }
        }
    }

    @TargetApi(17)
    public void create() {
        setDropDownBackgroundDrawable(null);
        // AutoCompleteTextView gained setOnDismissListener in API 17, so older versions get no
        // dismiss listener.
        if (LemonUtilities.isSdkAtLeast(android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            setOnDismissListener(new UrlDismissListener(this));
        }
        historyAdapter = new SuggestionCursorAdapter(getContext());
        suggestionStore = new UrlSuggestionProvider(getContext());
        suggestionAdapter = new UrlSuggestionAdapter(getContext(), suggestionStore);

        DropDownDataObserver uecDataObserver = new DropDownDataObserver(this);

        historyAdapter.registerDataSetObserver(uecDataObserver);
        suggestionAdapter.registerDataSetObserver(uecDataObserver);

        if (getText().length() > 0) {
            setAdapter(historyAdapter);
        } else {
            setAdapter(suggestionAdapter);
        }

        showDropDown();

        addTextChangedListener(new UrlTextWatcher(this));
        setOnItemClickListener(new UrlSuggestionClickListener(this));
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // BACK is taken before the input method sees it, on both press and release: the bar closes
        // and an empty submit is posted. Other keys return false and continue through normal
        // dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            controller.closeUrlBar();
            eventManager.eventBus.post(new UrlSubmitEvent(""));
            return true;
        }
        return false;
    }

    /**
     * Posts the typed text, or the selected history entry, when ENTER or DPAD_CENTER is released.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
              String query = null;
              // getListSelection is negative when no dropdown row is highlighted. If a row is
              // highlighted but the history cursor is null, query stays null and a UrlSubmitEvent
              // carrying null is still posted.
              int selectedItemPosition = getListSelection();
              if (selectedItemPosition >= 0) { // selected => history entry
                Cursor cursor = historyAdapter.mCursor;
                if (cursor != null) {
                  cursor.moveToPosition(selectedItemPosition);
                  query = historyAdapter.convertToString(historyAdapter.mCursor);
                }
              } else { // not selected => raw query
                query = getText().toString();
              }

                eventManager.eventBus.post(new UrlSubmitEvent(query));
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        if (eventManager == null) {
            eventManager = ClientSession.get(getContext());
        }
        eventManager.eventBus.post(new UrlSelectionEvent(selStart, selEnd));
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    public int getThreshold() {
        return 0;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        updateDropDownHeight();
    }

}
