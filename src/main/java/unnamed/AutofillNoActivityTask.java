package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Posted when an autofill popup cannot be made because the page has no activity: tells the engine
 * the popup is hidden and drops the helper.
 */
public class AutofillNoActivityTask implements Runnable {
    public final PuffinPage.AutofillHelper helper;
    public final PuffinPage page;

    public AutofillNoActivityTask(PuffinPage.AutofillHelper helper, PuffinPage page) {
        this.helper = helper;
        this.page = page;
    }

    @Override
    public void run() {
        page.nativeAutofillPopupHide();
        // Clears the page's helper only if it is still this one, so a newer helper set meanwhile
        // is kept.
        if (page.autofillHelper == helper) {
            page.autofillHelper = null;
        }
    }
}
