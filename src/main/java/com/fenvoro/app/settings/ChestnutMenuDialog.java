/*
 * Full-screen, bottom-anchored dialog that shows one served page in a ChestnutContentView. The
 * constructor inflates and binds the layout and resolves a page for the chosen menu type from the
 * settings base URL and the incognito flag. It hands that page to the content view together with
 * this dialog's hash code. Between onStart and onStop the dialog is registered on the session bus:
 * a close event dismisses it and a content-loaded event hides the progress bar.
 */
package com.fenvoro.app.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.fenvoro.app.view.ChestnutContentView;
import com.fenvoro.chestnut.ChestnutClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffinAcademy.R;

import unnamed.ChestnutMenuCloseListener;
import unnamed.ClientSession;
import unnamed.CloseDialogEvent;
import unnamed.ContentLoadedEvent;
import unnamed.SettingsManager;
import unnamed.Subscribe;

public class ChestnutMenuDialog extends Dialog {

    public static enum MenuType {
        MOST_VISITED_SITES,
        BOOKMARKS,
        HISTORIES,
        DOWNLOADS,
        SETTINGS
    }

    public View mCloseBtn;
    public ChestnutContentView mChestnutContentView;
    public View mHiddenBtn;
    public View mProgressBar;

    public ClientSession eventBus;

    public ChestnutMenuDialog(Context context, MenuType title, boolean isIncognito) {
        super(context, R.style.ChestnutMenuDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.view_chestnut_menu, null);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(view);

        // The one-argument bind searches the window's decor view, so it must follow
        // setContentView.
        ButterKnife.bind(this);

        eventBus = ClientSession.get(context);

        mCloseBtn.setOnClickListener(new ChestnutMenuCloseListener(this));

        LemonUtilities.isUnsupported();

        // setDialog and registerListener are chained, each returning the content view kept in
        // contentView.
        ChestnutContentView contentView = mChestnutContentView
                .setDialog(this)
                .registerListener(this);

        int hashCode = hashCode();
        String subtitle = SettingsManager.instance.getSettings().baseUrl;
        String result;
        // Every MenuType constant has its own case, so no current constant reaches default; a null
        // title throws before any branch runs.
        switch (title) {
            case BOOKMARKS:
                result = ChestnutClient.instance.resolveBookmark(subtitle, isIncognito);
                break;
            case HISTORIES:
                result = ChestnutClient.instance.resolveHistory(subtitle, isIncognito);
                break;
            case MOST_VISITED_SITES:
                result = ChestnutClient.instance.resolveMostVisited(subtitle, isIncognito);
                break;
            case DOWNLOADS:
                result = ChestnutClient.instance.resolveDownloadNode(subtitle, isIncognito);
                break;
            case SETTINGS:
                result = ChestnutClient.instance.resolveSetting(subtitle, isIncognito);
                break;
            default:
                result = ChestnutClient.instance.resolveStorage(subtitle, isIncognito);
                break;
        }

        // The resolved page string is loaded together with this dialog's hashCode.
        contentView.loadServedPage(hashCode, result);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bus registration here is undone by removeClient in onStop.
        eventBus.addClient(this);
    }

    @Override
    public void onStop() {
        // The content-view listener and the bus registration are both dropped before the
        // superclass stop runs.
        mChestnutContentView.unregisterListener(this);
        eventBus.removeClient(this);
        super.onStop();
    }

    @Subscribe
    public void onEvent(CloseDialogEvent event) {
        dismiss();
    }

    @Subscribe
    public void onChestnutContentEvent(ContentLoadedEvent event) {
        mProgressBar.setVisibility(View.GONE);
    }
}
