package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Cancel target of an upload progress dialog: names the page whose upload the dialog's cancel
 * button stops (see UploadClickListener).
 */
public class UploadCancelListener {
    /**
     * The page stays referenced for as long as the dialog keeps this listener.
     */
    public final PuffinPage page;

    public UploadCancelListener(PuffinPage page) {
        this.page = page;
    }
}
