/*
 * Clipboard helper: static methods read the first clip item as text and write plain text, and an
 * instance registers with the system clipboard so that clip changes ask BrowserClient to sync.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvoro.lemonade.BrowserClient;

public class IntentUtil implements ClipboardManager.OnPrimaryClipChangedListener {
    public ClipboardListener listener = null;

    public interface ClipboardListener {
    }

    /**
     * Registers at construction; this class never removes the registration, so the clipboard
     * manager keeps a reference to this object.
     */
    public IntentUtil(Context context, ClipboardListener listener) {
        this.listener = listener;
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).addPrimaryClipChangedListener(this);
    }

    /**
     * Returns the first item's text, else its URI as a string, else its intent via toUri(1), else
     * an empty string; null only when there is no clip or no first item.
     */
    public static CharSequence getClipboardText(Context context) {
        ClipData clipboard = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clipboard == null || clipboard.getItemAt(0) == null) {
            return null;
        }
        ClipData.Item item = clipboard.getItemAt(0);
        CharSequence text = item.getText();
        if (text == null) {
            Uri uri = item.getUri();
            if (uri != null) {
                text = uri.toString();
            } else {
                Intent intent = item.getIntent();
                if (intent != null) {
                    text = intent.toUri(1);
                } else {
                    text = "";
                }
            }
        }
        return text;
    }

    /**
     * Replaces the primary clip with a plain-text clip that has no label.
     */
    public static void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, text));
    }

    @Override
    public void onPrimaryClipChanged() {
        // Syncs only while a listener is set and its owner still has a context; the listener must
        // be a ClipboardCallbacks or the cast throws.
        if (this.listener != null && ((ClipboardCallbacks) this.listener).owner.mContext != null) {
            BrowserClient.sInstance.syncClipboard();
        }
    }
}
