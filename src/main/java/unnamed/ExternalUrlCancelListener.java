package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenvoro.app.PuffinActivity;
import com.fenvoro.lemonade.PuffinPage;

/**
 * "No" on the leave-the-app prompt: the page loads the link's browser_fallback_url if it has one.
 */
public class ExternalUrlCancelListener implements DialogInterface.OnClickListener {
    public final PuffinActivity activity;
    public final PuffinPage page;
    public final Intent intent;

    public ExternalUrlCancelListener(PuffinActivity activity, PuffinPage page, Intent intent) {
        this.activity = activity;
        this.page = page;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button using this listener loads the fallback that page and
        // intent lead to.
        activity.loadFallbackUrl(page, intent);
    }
}
