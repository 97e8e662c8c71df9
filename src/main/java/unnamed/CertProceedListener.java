package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

/**
 * Proceed button of the certificate error dialog: the page goes on to the site, ignoring the
 * certificate error (ICE on), the reverse of CertLeaveListener.
 */
public class CertProceedListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;

    public CertProceedListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button index are ignored, so any click through this listener
        // proceeds.
        page.ice(true);
    }
}
