/*
 * Dialog click handler that calls ice(true) on its page, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvoro.lemonade.PuffinPage;

public class PageDialogListener implements DialogInterface.OnClickListener {
  public final PuffinPage page;

  public PageDialogListener(PuffinPage page) {
    this.page = page;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    page.ice(true);
  }
}
