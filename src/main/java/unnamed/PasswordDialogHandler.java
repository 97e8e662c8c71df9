package unnamed;

import android.app.Activity;
import android.graphics.Point;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Shows the dialogs a page asks for: save-password offers, JavaScript alert/confirm/prompt and
 * before-unload dialogs, the long-press menu, and (through fileChooser) the file chooser. Each
 * dialog answers the page that asked. One handler serves every page of an activity.
 */
public class PasswordDialogHandler implements PuffinPage.DialogHandler {
    public final Activity activity;
    /** The activity's file chooser for page and plugin uploads. */
    public final PermissionHandler fileChooser;

    public PasswordDialogHandler(Activity activity, PermissionHandler fileChooser) {
        this.activity = activity;
        this.fileChooser = fileChooser;
    }

    public void showSavePasswordDialog(PuffinPage page, String username, String password,
            PuffinPage.SavePasswordResponder responder) {
        new LoginSaveDialog(activity, username, password, responder).show();
    }

    /**
     * The JavaScript dialogs below answer the page's dialog dialogId through the page. A page that
     * is not in front gets false at once instead of a dialog over another page.
     */
    public void showAlertDialog(PuffinPage page, String url, String dialogId, String message, Object unused,
            boolean suppressible) {
        if (answeredInactive(page, dialogId)) {
            return;
        }
        new SettingsPanel(activity, page, dialogId, titleFor(url), message, false, suppressible).show();
    }

    public void showConfirmDialog(PuffinPage page, String url, String dialogId, String message, Object unused,
            boolean suppressible) {
        if (answeredInactive(page, dialogId)) {
            return;
        }
        new SettingsPanel(activity, page, dialogId, titleFor(url), message, true, suppressible).show();
    }

    /** Without a default value (the repost-form question) this is an OK/Cancel question. */
    public void showPromptDialog(PuffinPage page, String url, String dialogId, String message, String defaultValue,
            Object unused, boolean suppressible) {
        if (answeredInactive(page, dialogId)) {
            return;
        }
        // Only a null default makes this an OK/Cancel question; an empty default still gets the
        // text field.
        if (defaultValue == null) {
            new SettingsPanel(activity, page, dialogId, titleFor(url), message, true, suppressible).show();
        } else {
            new PageTextDialog(activity, page, dialogId, titleFor(url), message, defaultValue, suppressible).show();
        }
    }

    public void showBeforeUnloadDialog(PuffinPage page, String dialogId, boolean isReload, boolean suppressible) {
        if (answeredInactive(page, dialogId)) {
            return;
        }
        new BeforeUnloadDialog(activity, page, dialogId, isReload, suppressible).show();
    }

    /** Opens the page's context menu for the link and/or image under the long press. */
    public void showLongPressMenu(PuffinPage page, PuffinPage.HighlightInfo info, Point point, Point screenPoint) {
        // With no highlight info there is no menu.
        if (info == null) {
            return;
        }
        // The image URL is passed only when the page reports one; otherwise the menu gets null for
        // it.
        String imageUrl = page.hasImageUrl() ? info.imageUrl : null;
        float density = activity.getResources().getDisplayMetrics().density;
        // The point is converted from pixels to dp and truncated. For example, x = 301 at density
        // 2.0 gives 150.
        Point position = new Point((int) (point.x / density), (int) (point.y / density));
        page.showContextMenu(new ContextMenuParams(position, info.linkUrl, imageUrl, info.imageId));
    }

    private boolean answeredInactive(PuffinPage page, String dialogId) {
        if (page.isActive()) {
            return false;
        }
        // The page gets false with empty text, as if the user had cancelled.
        page.forwardUrlAction(dialogId, false, "");
        return true;
    }

    private String titleFor(String url) {
        return activity.getString(StringIds.js_popup_title, url);
    }
}
