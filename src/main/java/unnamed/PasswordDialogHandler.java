package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.widget.EditText;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Shows the dialogs a page asks for: save-password offers, JavaScript alert/confirm/prompt and
 * before-unload dialogs, the long-press menu, and (through fileChooser) the file chooser. One
 * handler serves every page of an activity.
 */
public class PasswordDialogHandler implements PuffinPage.DialogHandler {
    /** Opens the system file chooser for a page upload (forPage) or a plugin upload. */
    public interface FileChooser {
        void show(PuffinPage page, boolean multiple, String acceptTypes, boolean forPage);
    }

    public final Activity activity;
    public final FileChooser fileChooser;

    public PasswordDialogHandler(Activity activity, FileChooser fileChooser) {
        this.activity = activity;
        this.fileChooser = fileChooser;
    }

    public void showSavePasswordDialog(PuffinPage page, String username, String password,
            PuffinPage.SavePasswordResponder responder) {
        new LoginSaveDialog(activity, username, password, responder).show();
    }

    /**
     * The title is the page's URL; the engine's own text is the message. The dialog is shown only
     * while the page is active.
     */
    public void showAlertDialog(PuffinPage page, String url, String title, String message, Object unused,
            boolean suppressible) {
        if (!page.isActive()) {
            return;
        }
        new ThemedAlertDialogBuilder(activity).setTitle(titleFor(url, title)).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void showConfirmDialog(PuffinPage page, String url, String title, String message, Object unused,
            boolean suppressible) {
        if (!page.isActive()) {
            return;
        }
        new ThemedAlertDialogBuilder(activity).setTitle(titleFor(url, title)).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).show();
    }

    public void showPromptDialog(PuffinPage page, String url, String title, String message, String defaultValue,
            Object unused, boolean suppressible) {
        if (!page.isActive()) {
            return;
        }
        EditText input = new EditText(activity);
        if (defaultValue != null) {
            input.setText(defaultValue);
        }
        new ThemedAlertDialogBuilder(activity).setTitle(titleFor(url, title)).setMessage(message).setView(input)
                .setPositiveButton(android.R.string.ok, null).setNegativeButton(android.R.string.cancel, null).show();
    }

    public void showBeforeUnloadDialog(PuffinPage page, String message, boolean isReload, boolean suppressible) {
        if (!page.isActive()) {
            return;
        }
        new ThemedAlertDialogBuilder(activity).setMessage(message)
                .setPositiveButton(isReload ? "Reload this page" : "Leave this page", null)
                .setNegativeButton(isReload ? "Don't reload" : "Stay on this page", null).show();
    }

    /** Opens the page's context menu for the link and/or image under the long press. */
    public void showLongPressMenu(PuffinPage page, PuffinPage.HighlightInfo info, Point point, Point screenPoint) {
        if (info == null) {
            return;
        }
        String imageUrl = page.hasImageUrl() ? info.imageUrl : null;
        float density = activity.getResources().getDisplayMetrics().density;
        Point position = new Point((int) (point.x / density), (int) (point.y / density));
        page.showContextMenu(new ContextMenuParams(position, info.linkUrl, imageUrl, info.imageId));
    }

    private static String titleFor(String url, String title) {
        return title != null && !title.isEmpty() ? title : url;
    }
}
