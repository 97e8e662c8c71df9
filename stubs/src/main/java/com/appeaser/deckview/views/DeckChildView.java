// Stand-in for DeckView's com.appeaser.deckview.views.DeckChildView (github appeaser/deckview,
// not served; the app calls a modified fork): a working replacement of the members this app calls.
package com.appeaser.deckview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One card of a {@link DeckView}: a title and a thumbnail of item {@code T}. The card's content
 * comes from the deck's child layout (a DeckChildView root, or any layout, which is then wrapped);
 * its first {@link DeckChildViewThumbnail} shows the picture and its first TextView the title.
 * When the layout has no thumbnail, a plain title bar over a thumbnail is built.
 * The activated (current) or focused card is outlined.
 */
public class DeckChildView<T> extends FrameLayout {
    T mItem;
    private TextView mTitleView;
    private DeckChildViewThumbnail mThumbnailView;
    private boolean mFocusedTask;
    private final Paint mOutlinePaint = new Paint();

    public DeckChildView(Context context) {
        this(context, null);
    }

    public DeckChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(dp(3));
        mOutlinePaint.setColor(0xFF1E88E5);
    }

    /**
     * Shows an item on this card.
     * @param item The item the card stands for.
     * @param thumbnail Its picture, or null for none.
     * @param title Its title.
     */
    public void a(T item, Bitmap thumbnail, String title) {
        mItem = item;
        findContent();
        mThumbnailView.setImageBitmap(thumbnail);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** Marks this card as the one the deck is focused on (outlined). */
    public void setFocusedTask(boolean focused) {
        mFocusedTask = focused;
        setSelected(focused);
        invalidate();
    }

    /**
     * Sets how far forward the card is in the stack, 0 (back) to 1 (front); cards further back
     * are drawn dimmer.
     */
    public void setTaskProgress(float progress) {
        findContent();
        float p = Math.max(0f, Math.min(1f, progress));
        float light = 0.75f + 0.25f * p;
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(light, light, light, 1f);
        mThumbnailView.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        invalidate();
    }

    /** Shows a new picture for the current item, keeping the title. */
    void setThumbnail(Bitmap thumbnail) {
        findContent();
        mThumbnailView.setImageBitmap(thumbnail);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isActivated() || mFocusedTask) {
            float inset = mOutlinePaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, mOutlinePaint);
        }
    }

    private void findContent() {
        if (mThumbnailView != null) {
            return;
        }
        mThumbnailView = find(this, DeckChildViewThumbnail.class);
        mTitleView = find(this, TextView.class);
        if (mThumbnailView == null) {
            // Without a thumbnail in the layout the card gets its own title bar and thumbnail.
            buildDefaultContent();
        }
    }

    private void buildDefaultContent() {
        Context context = getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        mTitleView = new TextView(context);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setBackgroundColor(0xFF455A64);
        int pad = (int) dp(8);
        mTitleView.setPadding(pad, 0, pad, 0);
        column.addView(mTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(40)));
        mThumbnailView = new DeckChildViewThumbnail(context);
        column.addView(mThumbnailView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view) && !(view instanceof DeckChildView)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
