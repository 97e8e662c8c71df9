// Stand-in for DeckView's com.appeaser.deckview.views.DeckChildViewThumbnail (github appeaser/deckview,
// not served; the app calls a modified fork): a working replacement of the members this app calls.
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture part of a deck card: shows its bitmap scaled to the card's width and aligned to the
 * top, so a page thumbnail shows the top of the page whatever the card's height.
 */
public class DeckChildViewThumbnail extends ImageView {
    private final Matrix mMatrix = new Matrix();

    public DeckChildViewThumbnail(Context context) {
        this(context, null);
    }

    public DeckChildViewThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || viewWidth <= 0) {
            return;
        }
        // Fill the width, or the height when the picture is relatively wider than the view.
        float scale = Math.max((float) viewWidth / d.getIntrinsicWidth(),
                (float) viewHeight / d.getIntrinsicHeight());
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((viewWidth - d.getIntrinsicWidth() * scale) / 2f, 0);
        setImageMatrix(mMatrix);
    }
}
