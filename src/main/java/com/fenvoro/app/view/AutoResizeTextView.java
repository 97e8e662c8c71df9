/*
 * Picks a text size for this TextView by bisecting between 10 and 400, measuring candidates on an
 * off-screen TextView. setText triggers a resize when the view already has a size and the text is
 * not empty, and onSizeChanged triggers one when both dimensions change. Single-line mode, set
 * through setSingleLine or setMaxLines(1), fits the width and then checks the height; otherwise
 * only the height decides. The chosen size is applied in the unit its branch measured with.
 */
package com.fenvoro.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AutoResizeLayoutListener;

public class AutoResizeTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Sizes in the search are divided by this before being applied.
     */
    public final float scaledDensity;

    public TextView measureView;
    public boolean singleLine = false;
    public Paint paint;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        measureView = new TextView(context);

        paint = new Paint();
        // A copy, so setting its text size does not change the view's own paint.
        paint.set(getPaint());

        // onGlobalLayout here is empty; the registered listener object is built with this view.
        getViewTreeObserver().addOnGlobalLayoutListener(new AutoResizeLayoutListener(this));
    }

    // Binary-searches the largest text size that fits the view, using an off-screen TextView for measuring.
    public final void resizeText(String text, int textViewWidth, int textViewHeight) {
        setMaxWidth(textViewWidth);

        int measureTextViewWidth = textViewWidth - getPaddingLeft() - getPaddingRight();
        // The height comes from getHeight(), not from the textViewHeight argument.
        int measureTextViewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        measureView.setLayoutParams(new ViewGroup.LayoutParams(measureTextViewWidth,
                measureTextViewHeight));
        measureView.setMaxWidth(measureTextViewWidth);

        float minSize = 10;
        float maxSize = 400;
        float targetSize;

        if (singleLine) {
            // targetSize starts at the minimum, so if no candidate fits the result is 10.
            targetSize = minSize;

            // The gap halves each pass: 390, 195 and so on down to about 0.38, so about ten
            // measurements are made.
            while (maxSize - minSize > 0.5) {
                final float size = (maxSize + minSize) / 2;
                // Dividing by scaledDensity before applying sp makes size act as pixels: with
                // density 2, size 205 becomes 102.5 sp, or 205 px.
                measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size / scaledDensity);
                measureView.setText(text);
                measureView
                        .measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                if (measureView.getMeasuredWidth() >= measureTextViewWidth) {
                    maxSize = size;
                } else {
                    minSize = targetSize = size;
                }
            }

            measureView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            // If the width-fitting text is too tall, a second search over height runs between 10
            // and that size.
            if (measureView.getMeasuredHeight() > measureTextViewHeight) {
                maxSize = targetSize;
                minSize = 10;

                while (maxSize - minSize > 0.5) {
                    final float size = (maxSize + minSize) / 2;
                    measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size / scaledDensity);

                    measureView.setText(text);
                    measureView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                    if (measureView.getMeasuredHeight() < measureTextViewHeight) {
                        minSize = targetSize = size;
                    } else {
                        maxSize = size;
                    }
                }
                // minSize is the last size that fit, or 10 if none did.
                targetSize = minSize;
            }
        } else {
            targetSize = minSize;

            while (maxSize - minSize > 0.5) {
                final float size = (maxSize + minSize) / 2;
                // Here the size is applied in pixels after dividing by scaledDensity: with density
                // 2, size 100 is set as 50 px.
                measureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / scaledDensity);
                measureView.setText(text);
                measureView
                        .measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

                int measuredHeight = measureView.getMeasuredHeight();
                measureView.getMeasuredWidth();
                // Only the height bounds the multi-line search; text taller than or equal to the
                // space is too big.
                if (measuredHeight >= measureTextViewHeight) {
                    maxSize = size;
                } else {
                    minSize = targetSize = size;
                }
            }

            paint.setTextSize(targetSize);

            // Splitting on single spaces yields empty words where spaces repeat.
            String[] words = text.split(" ");

            List<String> lines = new ArrayList<>();
            for (String string : words) {
                Log.i("tag", "Word: " + string);
                lines.add(string);
            }

            for (String string : lines) {
                if (paint.measureText(string) >= measureTextViewWidth) {
                    new ArrayList<>();
                }
            }
        }

        // The result is divided by scaledDensity and applied in the same unit the branch measured
        // with: sp in single-line mode, pixels otherwise.
        setTextSize(singleLine ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX,
                targetSize / scaledDensity);
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A change in only one dimension does not trigger a resize.
        if (w != oldw && h != oldh)
            resizeText(getText().toString(), w, h);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }


    @Override
    public void setMaxLines(int maxlines) {
        // Only a value of 1 is accepted and it switches to single-line mode; any other value
        // throws.
        if (maxlines == 1) {
            setSingleLine(true);
        } else {
            throw new UnsupportedOperationException(
                    "MaxLines != 1 are not implemented in " + "AutoResizeTextView yet, use " +
                            "TextView instead");
        }
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        // The flag picks the branch in resizeText.
        this.singleLine = singleLine;
        super.setSingleLine(singleLine);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        int widthLimit = getWidth();
        int heightLimit = getHeight();
        // Skipped until the view has a non-zero size, and for null or empty text; the resize runs
        // before the text is handed to the superclass.
        if (widthLimit > 0 && heightLimit > 0 && text != null && !text.equals(""))
            resizeText(text.toString(), widthLimit, heightLimit);
        super.setText(text, type);
    }
}
