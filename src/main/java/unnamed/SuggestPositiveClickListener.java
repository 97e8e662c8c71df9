package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "OK" of the upgrade suggestion: opens this app's store page so the user can upgrade.
 */
public class SuggestPositiveClickListener implements DialogInterface.OnClickListener {
    public final UpgradeDialogCallback callback;

    public SuggestPositiveClickListener(UpgradeDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String pkg = callback.activity.getPackageName();
        // The market: scheme needs an installed store app. Without one, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        try {
            callback.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead.
            try {
                callback.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // Dismissed whether or not a page opened. With no handler for either URL, the click only
        // closes the prompt.
        dialog.dismiss();
    }
}
