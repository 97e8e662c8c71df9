/*
 * Gives card views a RoundRectDrawable that draws its own shadow, installed as the card's
 * background. Each delegate passed in is cast to CardViewDelegateImpl, whose backgroundDrawable
 * holds that drawable; getters read its radius, shadow and color, while setters change it and then
 * usually call updatePadding. updatePadding turns shadow size and corner radius into content
 * padding and raises the card's minimum size. initStatic installs the helper shared by all
 * RoundRectDrawable instances.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.CardView;

public class CardViewBaseImpl implements CardViewImpl {
    public final RectF tempRectF = new RectF();

    @Override
    public void initStatic() {
        RoundRectDrawable.sRoundRectHelper = new RoundRectHelperImpl(this);
    }

    /**
     * Builds the drawable, copies the delegate's corner-overlap setting into it, sets it as the
     * card's background, and derives the padding from it.
     */
    @Override
    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawable roundRectDrawable = new RoundRectDrawable(context.getResources(), backgroundColor, radius, elevation, maxElevation);
        CardViewDelegateImpl impl = (CardViewDelegateImpl) cardView;
        roundRectDrawable.preventCornerOverlap = impl.getPreventCornerOverlap();
        roundRectDrawable.invalidateSelf();
        impl.backgroundDrawable = roundRectDrawable;
        impl.cardView.setBackgroundDrawable(roundRectDrawable);
        updatePadding(cardView);
    }

    @Override
    public void setBackgroundColor(CardViewDelegate cardView, ColorStateList color) {
        RoundRectDrawable background = getShadowBackground(cardView);
        background.setColor(color);
        background.invalidateSelf();
    }

    @Override
    public float getMinWidth(CardViewDelegate cardView) {
        RoundRectDrawable drawable = getShadowBackground(cardView);
        float rawMaxShadowSize = drawable.rawMaxShadowSize;
        // Width needs room for both corners plus the horizontal shadow on each side; e.g.
        // rawMaxShadowSize 4, insetShadow 1, cornerRadius 4 gives max(4, 7) * 2 + (4 + 1) * 2 = 24.
        return (Math.max(rawMaxShadowSize, (drawable.insetShadow + drawable.cornerRadius) + (rawMaxShadowSize / 2.0F)) * 2.0F) + ((drawable.rawMaxShadowSize + drawable.insetShadow) * 2.0F);
    }

    /**
     * Same as getMinWidth, but the vertical shadow is 1.5 times the horizontal one. For
     * rawMaxShadowSize 4, insetShadow 1 and cornerRadius 4: max(4, 5 + 3) * 2 + (6 + 1) * 2 = 30.
     */
    @Override
    public float getMinHeight(CardViewDelegate cardView) {
        RoundRectDrawable drawable = getShadowBackground(cardView);
        float rawMaxShadowSize = drawable.rawMaxShadowSize;
        return (Math.max(rawMaxShadowSize, (drawable.insetShadow + drawable.cornerRadius) + ((drawable.rawMaxShadowSize * 1.5F) / 2.0F)) * 2.0F) + (((drawable.rawMaxShadowSize * 1.5F) + drawable.insetShadow) * 2.0F);
    }

    @Override
    public void setRadius(CardViewDelegate cardView, float radius) {
        // Padding depends on the corner radius, so it is recomputed after the change.
        getShadowBackground(cardView).setCornerRadius(radius);
        updatePadding(cardView);
    }

    /**
     * Only the current shadow size changes; the maximum stays, so padding and minimum size are not
     * recomputed.
     */
    @Override
    public void setElevation(CardViewDelegate cardView, float elevation) {
        RoundRectDrawable drawable = getShadowBackground(cardView);
        drawable.setShadowSize(elevation, drawable.rawMaxShadowSize);
    }

    @Override
    public float getMaxElevation(CardViewDelegate cardView) {
        return getShadowBackground(cardView).rawMaxShadowSize;
    }

    @Override
    public float getRadius(CardViewDelegate cardView) {
        return getShadowBackground(cardView).cornerRadius;
    }

    /**
     * Horizontal and vertical padding are rounded up to whole pixels, so 5.2 becomes 6. Left and
     * right share the horizontal value, top and bottom the vertical one. The rounded-up minimum
     * width and height are passed to CardView.a and CardView.b only when they exceed xS and yS.
     */
    public void updatePadding(CardViewDelegate cardView) {
        Rect shadowPadding = new Rect();
        RoundRectDrawable drawable = getShadowBackground(cardView);
        int ceil = (int) Math.ceil(RoundRectDrawable.calculateVerticalPadding(drawable.rawMaxShadowSize, drawable.cornerRadius, drawable.preventCornerOverlap));
        int ceil2 = (int) Math.ceil(RoundRectDrawable.calculateHorizontalPadding(drawable.rawMaxShadowSize, drawable.cornerRadius, drawable.preventCornerOverlap));
        shadowPadding.set(ceil2, ceil, ceil2, ceil);
        float minWidth = getMinWidth(cardView);
        float minHeight = getMinHeight(cardView);
        int ceil3 = (int) Math.ceil(minWidth);
        int ceil4 = (int) Math.ceil(minHeight);
        CardViewDelegateImpl impl = (CardViewDelegateImpl) cardView;
        if (ceil3 > impl.cardView.xS) {
            CardView.a(impl.cardView, ceil3);
        }
        if (ceil4 > impl.cardView.yS) {
            CardView.b(impl.cardView, ceil4);
        }
        int i = shadowPadding.left;
        int i2 = shadowPadding.top;
        int i3 = shadowPadding.right;
        int i4 = shadowPadding.bottom;
        impl.setShadowPadding(i, i2, i3, i4);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewDelegate cardView) {
        return getShadowBackground(cardView).mBackground;
    }

    @Override
    public float getShadowSize(CardViewDelegate cardView) {
        return getShadowBackground(cardView).shadowSize;
    }

    @Override
    public void onPreventCornerOverlapChanged(CardViewDelegate cardView) {
    }

    @Override
    public void setMaxElevation(CardViewDelegate cardView, float maxElevation) {
        RoundRectDrawable background = getShadowBackground(cardView);
        // Keeps the current shadow size, then recomputes padding for the new
        // maximum.
        background.setShadowSize(background.shadowSize, maxElevation);
        updatePadding(cardView);
    }

    /**
     * Reads the corner-overlap setting again, since it feeds the padding calculation, and then
     * recomputes the padding.
     */
    @Override
    public void updateBackground(CardViewDelegate cardView) {
        RoundRectDrawable background = getShadowBackground(cardView);
        CardViewDelegateImpl impl = (CardViewDelegateImpl) cardView;
        background.preventCornerOverlap = impl.getPreventCornerOverlap();
        background.invalidateSelf();
        updatePadding(cardView);
    }

    /**
     * Assumes every delegate is a CardViewDelegateImpl whose background is a RoundRectDrawable;
     * any other delegate or background throws ClassCastException.
     */
    public final RoundRectDrawable getShadowBackground(CardViewDelegate cardView) {
        return (RoundRectDrawable) ((CardViewDelegateImpl) cardView).backgroundDrawable;
    }
}
