package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.fenvoro.lemonade.PuffinPage;

/**
 * A page's JavaScript alert or confirm (also the repost-form question). OK answers the page's
 * dialog dialogId with true; Cancel, Back or a touch outside answer false.
 */
public class SettingsPanel extends BaseAlertDialog {
    public SettingsPanel(Context context, PuffinPage page, String dialogId, String title, String message,
            boolean confirm, boolean suppressible) {
        super(context, null);
        setTitle(title).setMessage(message)
                .setPositiveButton(StringIds.alert_dialog_ok, new LoadUrlClickListener(this, page, dialogId))
                .setOnCancelListener(new PageCancelListener(this, page, dialogId));
        // Alerts get only OK; confirms add Cancel.
        if (confirm) {
            setNegativeButton(StringIds.alert_dialog_cancel, new CancelClick());
        }
        // The checkbox's state goes to the page through PageCheckListener.
        if (suppressible) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(StringIds.js_dialog_checkbox_message);
            checkBox.setOnCheckedChangeListener(new PageCheckListener(this, page));
            content.addView(checkBox);
        }
    }

    /** Cancel cancels the dialog, so the page hears it through the cancel listener. */
    static class CancelClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // cancel, not dismiss, so the cancel listener runs and answers the page.
            dialog.cancel();
        }
    }
}
