/*
 * Lays out a flat swatch array as list rows of four equal-width views and passes swatch taps to an
 * optional listener. Each row is built anew in getView, ignoring convertView, and rows report
 * themselves disabled so taps reach only the swatch views. Each swatch view carries its
 * ColorSwatch as its tag, which onClick reads back.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Rows of colour swatches for ColorPickerSimple, four to a row; a tapped swatch goes to
 * mListener.
 */
public class ColorSwatchAdapter extends BaseAdapter implements View.OnClickListener {
    /** Told which swatch was tapped. */
    public interface OnSwatchClickListener {
        void onSwatchClicked(ColorSwatch swatch);
    }

    public static final int SWATCHES_PER_ROW = 4;

    public final Context context;
    public final ColorSwatch[] swatches;
    public OnSwatchClickListener mListener;

    public ColorSwatchAdapter(Context context, ColorSwatch[] swatches) {
        this.context = context;
        this.swatches = swatches;
    }

    @Override
    public int getCount() {
        // Ceiling division: 9 swatches give (9 + 3) / 4 = 3 rows, and no swatches give no rows.
        return (swatches.length + SWATCHES_PER_ROW - 1) / SWATCHES_PER_ROW;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // 48 dp in pixels, so a density of 2.0 gives 96 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        for (int i = 0; i < SWATCHES_PER_ROW; i++) {
            int index = position * SWATCHES_PER_ROW + i;
            View swatchView = new View(context);
            // Slots past the last swatch stay as blank views so every row keeps four equal
            // columns; they get no tag or click listener.
            if (index < swatches.length) {
                ColorSwatch swatch = swatches[index];
                swatchView.setBackgroundColor(swatch.mColor);
                swatchView.setContentDescription(swatch.mLabel);
                swatchView.setTag(swatch);
                swatchView.setOnClickListener(this);
            }
            row.addView(swatchView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        return row;
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap is dropped.
        if (mListener != null) {
            mListener.onSwatchClicked((ColorSwatch) view.getTag());
        }
    }
}
