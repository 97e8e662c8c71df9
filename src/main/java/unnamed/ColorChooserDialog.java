/*
 * Builds an alert dialog for choosing a color. A custom title shows a swatch of the current
 * choice, and the content holds a simple swatch grid plus an advanced picker that stays hidden
 * until the more-colors button reveals it. Both pickers call back into onProgress, which stores
 * the new color and repaints the title swatch. The static helpers read currentColor and
 * initialColor, and forward a color to the listener given at construction, skipping the call when
 * that listener is null.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvoro.picker.ColorPickerAdvanced;
import com.fenvoro.picker.ColorPickerSimple;

public class ColorChooserDialog extends AlertDialog implements ProgressListener {
   public final int initialColor;
   public final View selectedColorView;
   public final Button moreColorsButton;
   public final ProgressListener mListener;
   public final ColorPickerSimple simplePicker;
   public final ColorPickerAdvanced advancedPicker;
   /**
    * Changes with every pick, while initialColor keeps the value the dialog opened with.
    */
   public int currentColor;

   public ColorChooserDialog(Context context, ProgressListener mListener, int initialColor, ColorSwatch[] allColors) {
      super(context, 0);
      this.mListener = mListener;
      this.initialColor = initialColor;
      // Seeded before any picker exists, so a dialog closed without a pick still reports the
      // initial color.
      currentColor = this.initialColor;
      LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View titleText = inflater.inflate(LayoutIds.color_picker_dialog_title, null);

      setCustomTitle(titleText);
      selectedColorView = titleText.findViewById(ViewIds.selected_color_view);
      ((TextView)
              titleText.findViewById(ViewIds.title)
      ).setText(StringIds.color_picker_dialog_title);

      this.setButton(
              AlertDialog.BUTTON_POSITIVE,
              context.getString(StringIds.color_picker_button_set),
              new SetColorClickListener(this)
      );

      this.setButton(
              AlertDialog.BUTTON_NEGATIVE,
              context.getString(StringIds.color_picker_button_cancel),
              new ConfirmClickListener(this)
      );

      this.setOnCancelListener(
              new ColorChooserCancelListener(this)
      );

      // The title variable is reused for the content layout, so the button and picker lookups
      // below search the content, not the title.
      titleText = inflater.inflate(LayoutIds.color_picker_dialog_content, null);
      this.setView(titleText);
      moreColorsButton = (Button)titleText.findViewById(ViewIds.more_colors_button);
      moreColorsButton.setOnClickListener(new MoreColorsClickListener(this));
      advancedPicker = (ColorPickerAdvanced)titleText.findViewById(ViewIds.color_picker_advanced);
      // Hidden at first; only showAdvancedPicker makes it visible and registers this dialog as its
      // listener.
      advancedPicker.setVisibility(View.GONE);
      simplePicker = (ColorPickerSimple)titleText.findViewById(ViewIds.color_picker_simple);
      // Passing this dialog as listener routes swatch taps to onProgress.
      simplePicker.setSwatches(allColors, this);
      // Must run after selectedColorView is found, so the title swatch is painted with the initial
      // color.
      this.setCurrentColor(this.initialColor);
   }

   public final void showAdvancedPicker() {
      // Hides the button's border and the simple grid, leaving only the advanced picker in the
      // content.
      findViewById(ViewIds.more_colors_button_border).setVisibility(View.GONE);
      findViewById(ViewIds.color_picker_simple).setVisibility(View.GONE);
      advancedPicker.setVisibility(View.VISIBLE);
      advancedPicker.setListener(this);
      // Starts the advanced picker at the current color, so switching views keeps the selection
      // made in the simple grid.
      advancedPicker.setColor(currentColor);
   }

   @Override
   public void onProgress(int newColor) {
      this.setCurrentColor(newColor);
   }

   // setter
   public final void setCurrentColor(int newColor) {
      this.currentColor = newColor;
      // Skips painting when the title layout has no swatch view.
      if (selectedColorView != null) {
         selectedColorView.setBackgroundColor(currentColor);
      }
   }

   public static void openAdvancedPicker(ColorChooserDialog proxy) {
      proxy.showAdvancedPicker();
   }

   public static int getCurrentColor(ColorChooserDialog proxy) {
      return proxy.currentColor;
   }

   public static int getInitialColor(ColorChooserDialog proxy) {
      return proxy.initialColor;
   }

   public static void notifyColorChanged(ColorChooserDialog proxy, int newColor) {
      if (proxy.mListener != null) {
         proxy.mListener.onProgress(newColor);
      }
   }
}
