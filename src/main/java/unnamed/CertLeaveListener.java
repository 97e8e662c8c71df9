/*
 * Dialog click handler that, for any button it is attached to, calls ice(false) on the PuffinPage
 * given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class CertLeaveListener implements DialogInterface.OnClickListener {
    public final PuffinPage page;

    public CertLeaveListener(PuffinPage page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.page.ice(false);
    }
}
