/*
 * Builds a list dialog that asks where a download should go, or skips asking. The constructor
 * fills a list of label and action pairs: shared storage first, then three cloud providers only
 * when cloud use is allowed and the delegate reports a signed-in user, then an SD card entry only
 * when a secondary external dir exists, and cancel last. Each action calls the matching listener
 * method. show() first reads a saved preference, and when that names a target or only one real
 * choice remains, it calls the listener directly instead of showing the dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.fenvoro.lemonade.LemonUtilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadInfo.CloudProvider;
import unnamed.DownloadInfo.StorageLocation;

/**
 * A dialog that lets the user choose a download location.
 */
public class DownloadChooserDialog extends ThemedAlertDialogBuilder {

    /**
     * A download target listener.
     */
    public interface DownloadTargetListener {
        void onLocalTargetChosen(StorageLocation storageLocation);
        void onCloudTargetChosen(CloudProvider cloudProvider);
        void onCancel();
    }

    public final static String LOGTAG = "Wq";

    public final boolean cloudAllowed;
    public final DownloadTargetListener mListener;

    /**
     * Label and action pairs in display order; the click handler looks up pairs in this list by
     * position, so it must not be reordered after the items are set.
     */
    public List<Pair<String, Runnable>> options;

    public DownloadChooserDialog(Context context, String fileName, boolean cloudAllowed,
                                 DownloadTargetListener listener) {
        super(context);

        this.cloudAllowed = cloudAllowed;
        this.mListener = listener;

        setTitle(getContext().getString(StringResources.download_prompt_message) + "\n" + fileName);

        final List<Pair<String, Runnable>> options = new ArrayList<>();
        final Context context2 = getContext();
        final DownloadTargetListener listener2 = mListener;

        options.add(Pair.create(
                context2.getString(StringResources.cmenu_download_to_shared_storage),
                (Runnable) () -> listener2.onLocalTargetChosen(StorageLocation.SHARED_STORAGE)));

        // Cloud entries need both the constructor flag and a signed-in delegate; when cloudAllowed
        // is false the delegate is never queried.
        boolean isSignedIn = this.cloudAllowed && LemonUtilities.getDelegate().isSignedIn();

        if (isSignedIn) {
            options.add(Pair.create(
                    context2.getString(StringResources.cmenu_download_to_google_drive),
                    (Runnable) () -> listener2.onCloudTargetChosen(CloudProvider.GOOGLE_DRIVE)));
            options.add(Pair.create(
                    context2.getString(StringResources.cmenu_download_to_dropbox),
                    (Runnable) () -> listener2.onCloudTargetChosen(CloudProvider.DROPBOX)));
            options.add(Pair.create(
                    context2.getString(StringResources.cmenu_download_to_onedrive),
                    (Runnable) () -> listener2.onCloudTargetChosen(CloudProvider.ONEDRIVE)));
        }

        if (LemonUtilities.getSecondaryExternalDir() != null) {
            options.add(Pair.create(
                    context2.getString(StringResources.cmenu_download_to_sd_card),
                    (Runnable) () -> listener2.onLocalTargetChosen(StorageLocation.SD_CARD)));
        }

        options.add(Pair.create(
                context2.getString(StringResources.alert_dialog_cancel),
                (Runnable) () -> listener2.onCancel()));

        this.options = options;

        // The item labels come from options in the same order, so the clicked index selects the
        // matching pair.
        List<String> texts = QueryUtils.copyOf(this.options);

        setItems(texts.toArray(new String[texts.size()]), (dialog, which) -> {
            LogUtil.debug("onClick which=", which);
            this.options.get(which).second.run();
        });

        // Dismissing by back or an outside touch also reports onCancel, the same as picking the
        // cancel item.
        setOnCancelListener(dialog -> {
            mListener.onCancel();
        });
    }

    /**
     * Returns null whenever the listener was called directly, so callers must not assume a dialog
     * was shown.
     */
    @Override
    public AlertDialog show() {
        // check whether the default download place is already set
        final String where = PreferenceManager
                .getDefaultSharedPreferences(getContext())
                .getString("download_to_where", "ASK");

        boolean skipPrompt;

        // No saved choice, or the default "ASK", means prompting unless a single real option
        // remains.
        if (where == null || where.equals("ASK")) {
            skipPrompt = false;

            // when there is only one option besides cancel, run it without prompting
            final String cancelText = getContext().getString(StringResources.alert_dialog_cancel);
            final List<Pair<String, Runnable>> nonCancels = new ArrayList<>();

            for (int i = 0, N = options.size(); i < N; i++) {
                Pair<String, Runnable> pair = options.get(i);
                if (pair.first != cancelText) {
                    nonCancels.add(pair);
                }
            }

            // When exactly one pair survives the filter, its action runs at once and no dialog
            // appears.
            if (nonCancels.size() == 1) {
                skipPrompt = true;
                nonCancels.get(0).second.run();
            }

        } else { // where != ASK
            // A saved target is acted on directly, without checking cloudAllowed, sign-in or
            // whether a secondary external dir exists.
            skipPrompt = true;

            switch (where) {
                case "SHARED_STORAGE":
                    mListener.onLocalTargetChosen(StorageLocation.SHARED_STORAGE);
                    break;
                case "SD_CARD":
                    mListener.onLocalTargetChosen(StorageLocation.SD_CARD);
                    break;
                case "GOOGLE_DRIVE":
                    mListener.onCloudTargetChosen(CloudProvider.GOOGLE_DRIVE);
                    break;
                case "DROPBOX":
                    mListener.onCloudTargetChosen(CloudProvider.DROPBOX);
                    break;
                case "ONEDRIVE":
                    mListener.onCloudTargetChosen(CloudProvider.ONEDRIVE);
                    break;
                // Any other saved value is logged and treated as shared storage.
                default:
                    LogUtil.warn("showPrompt() gets unexpected where: ", where);
                    mListener.onLocalTargetChosen(StorageLocation.SHARED_STORAGE);
                    break;
            }
        }

        if (skipPrompt) {
            return null;
        } else {
            return super.show();
        }
    }

}
