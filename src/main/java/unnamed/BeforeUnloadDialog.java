/*
 * Builds the confirmation dialog a page raises before it is left or reloaded. OK, Cancel and a
 * back-key cancel each go to their own listener, and each listener gets this dialog, the page and
 * the URL.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.lemonade.PuffinPage;

public class BeforeUnloadDialog extends BaseAlertDialog {

    public BeforeUnloadDialog(Context context, PuffinPage puffinPage, String url, boolean isReload, boolean attachToPage) {
        super(context, null);
        // Only the title depends on isReload; the message is the same text in both cases.
        setTitle(context.getString(isReload ? StringIds.js_before_unload_title_reload : StringIds.js_before_unload_title))
                .setMessage(context.getString(StringIds.js_before_unload_message))
                .setPositiveButton(StringIds.alert_dialog_ok, new BeforeUnloadOkListener(this, puffinPage, url))
                .setNegativeButton(StringIds.alert_dialog_cancel, new BeforeUnloadCancelListener(this, puffinPage, url))
                .setOnCancelListener(new BeforeUnloadDismissListener(this, puffinPage, url));
        if (attachToPage) {
            attachToPage(puffinPage);
        }
    }
}
