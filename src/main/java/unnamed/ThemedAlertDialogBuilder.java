/*
 * Builds AlertDialogs with the StyleIds.PuffinAlertDialog theme and restyles them after showing.
 * The cancelable field mirrors setCancelable so create() and show() can enable outside-touch
 * cancel; show() then recolors or clears the title dividers and caps button size.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * {@link android.app.AlertDialog.Builder} that recolors the title dividers, limits button size
 * and lets cancelable dialogs close on an outside touch.
 */
public class ThemedAlertDialogBuilder extends AlertDialog.Builder {

  /**
   * Starts true, so unless setCancelable(false) is called, both create() and show() turn on
   * outside-touch cancel.
   */
  public boolean cancelable = true;

  public ThemedAlertDialogBuilder(Context context) {
    super(context, StyleIds.PuffinAlertDialog);
  }

  /**
   * getButton returns null for a button the dialog lacks, which is skipped; a present button wraps
   * to at most 10 lines and is at most 300 pixels wide.
   */
  public final void styleButton(AlertDialog dialog, int buttonId) {
    Button button = dialog.getButton(buttonId);
    if (button != null) {
      button.setMaxLines(10);
      button.setMaxWidth(300);
    }
  }

  @Override
  public AlertDialog create() {
    AlertDialog dialog = super.create();
    if (cancelable) {
      dialog.setCanceledOnTouchOutside(true);
    }
    return dialog;
  }

  @Override
  public AlertDialog.Builder setCancelable(boolean b) {
    this.cancelable = b;
    return super.setCancelable(b);
  }

  @Override
  public AlertDialog show() {
    AlertDialog dialog = super.show();
    if (cancelable) {
      dialog.setCanceledOnTouchOutside(true);
    }

    // Recolor the platform's title divider and clear the top one
    View dividerOneView = dialog.findViewById(getContext().getResources().getIdentifier(
        "titleDivider", "id", "android"));
    // The platform layout may have no such divider, in which case the lookup gives null and
    // nothing is recolored.
    if (dividerOneView != null) {
      dividerOneView.setBackgroundColor(getContext().getResources().getColor(
          LemonUtilities.isAcademy() ? ColorRes.mainColor : ColorRes.tintColor));
    }

    View dividerTwoView = dialog.findViewById(getContext().getResources().getIdentifier(
        "titleDividerTop", "id", "android"));
    if (dividerTwoView != null) {
      // setBackground exists only from API 16, so older versions clear through
      // setBackgroundDrawable.
      if (LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
        dividerTwoView.setBackground(null);
      } else {
        dividerTwoView.setBackgroundDrawable(null);
      }
    }

    // Done after super.show(), once the dialog's views exist.
    styleButton(dialog, DialogInterface.BUTTON_POSITIVE);
    styleButton(dialog, DialogInterface.BUTTON_NEGATIVE);
    styleButton(dialog, DialogInterface.BUTTON_NEUTRAL);
    return dialog;
  }

}
