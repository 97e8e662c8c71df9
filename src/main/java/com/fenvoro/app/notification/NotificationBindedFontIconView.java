/*
 * Draws a font icon with an optional circular badge that shows while the watched model or model
 * group has unseen entries in a SeenMessageStore. The constructor reads the model keys and the
 * badge's look from styled attributes. onSizeChanged records the view size, and onDraw queries the
 * store on every draw, then places the badge with getBadgeOffset. Every click listener set on the
 * view is wrapped together with this view in a NotificationClickListener.
 */
package com.fenvoro.app.notification;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.fenvoro.puffinAcademy.R;
import com.shamanland.fonticon.FontIconView;

import unnamed.NotificationClickListener;
import unnamed.SeenMessageStore;
import unnamed.ViewAttributes;

public class NotificationBindedFontIconView extends FontIconView {

    public SeenMessageStore seenMessages;

    public Paint badgePaint;

    public String model;
    public String[] modelGroup;
    public boolean badgeEnabled;
    public BadgePosition badgePosition;
    public float badgeRadius;
    public float badgeOffsetX;
    public float badgeOffsetY;
    /**
     * viewWidth and viewHeight stay 0 until the first onSizeChanged, and right or bottom badge
     * positions depend on them.
     */
    public int viewWidth;
    public int viewHeight;

    public NotificationBindedFontIconView(Context context) {
        // The style resource is passed as defStyle, so obtainStyledAttributes receives it both as
        // defStyleAttr and as defStyleRes.
        this(context, null, R.style.NotificationBindedFontIconView);
    }

    public NotificationBindedFontIconView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        // Indexes read below are positions in the ViewAttributes array: 0 color, 1 and 2 offsets,
        // 3 position, 4 radius, 5 enabled, 6 model, 7 model group.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attributeSet, ViewAttributes.NotificationBindedFontIconView, defStyle, R.style.NotificationBindedFontIconView);

        int badgeColor = Color.RED;
        try{
            model = ta.getString(6);

            int modelGroupsResId = ta.getResourceId(7, 0);
            // A resource id of 0 means the attribute is absent, which leaves modelGroup null.
            if(modelGroupsResId != 0){
                modelGroup = ta.getResources().getStringArray(modelGroupsResId);
            }

            // At least one key must be set, otherwise onDraw would have nothing to look up.
            if(model == null && modelGroup == null){
                throw new IllegalArgumentException("neither model nor modelGroup is specified");
            }

            badgeEnabled = ta.getBoolean(5, false);

            // Matches by BadgePosition.value rather than by ordinal. Color, radius and offsets are
            // read only inside the matching branch; if nothing matches, the constructor throws
            // below.
            int badgePositionValue = ta.getInt(3, BadgePosition.TOP_LEFT.ordinal());
            for(BadgePosition badgePosition : BadgePosition.values()){
                if(badgePosition.value == badgePositionValue){
                    this.badgePosition = badgePosition;

                    badgeColor = ta.getColor(0, Color.RED);
                    badgeRadius = ta.getDimension(4, 20);
                    badgeOffsetX = ta.getDimension(1, 4f);
                    badgeOffsetY = ta.getDimension(2, 4f);
                    break;
                }
            }

            if(this.badgePosition == null){
                throw new IllegalArgumentException("Invalid parameter:" + badgePositionValue);
            }

        }finally {
            // Runs even when a check above throws, so the TypedArray is recycled on every path.
            ta.recycle();
        }

        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setColor(badgeColor);

        seenMessages = new SeenMessageStore(context);
    }

    public NotificationBindedFontIconView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.style.NotificationBindedFontIconView);
    }

    /**
     * Returns the badge circle's center. Left and top use offset plus radius, while right and
     * bottom subtract a full diameter. For example, width 100, offset 4 and radius 20 give x = 24
     * on the left and x = 100 - 4 - 40 = 56 on the right.
     */
    private PointF getBadgeOffset(){

        float x, y;
        switch (badgePosition){
            case BOTTOM_LEFT:
                x = badgeOffsetX + badgeRadius;
                y = viewHeight - badgeOffsetY - badgeRadius * 2;
                break;
            case BOTTOM_RIGHT:
                x = viewWidth - badgeOffsetX - badgeRadius * 2;
                y = viewHeight - badgeOffsetY - badgeRadius * 2;
                break;
            case TOP_RIGHT:
                x = viewWidth - badgeOffsetX - badgeRadius * 2;
                y = badgeOffsetY + badgeRadius;
                break;
            case TOP_LEFT:
            default:
                x = badgeOffsetX + badgeRadius;
                y = badgeOffsetY + badgeRadius;
                break;
        }

        return new PointF(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean badgeVisible = false;

        // The group is checked first; the single model is consulted only when the group reports
        // nothing unseen.
        if(modelGroup != null){
            badgeVisible = seenMessages.hasUnseen(modelGroup);
        }

        if(!badgeVisible && model != null){
            badgeVisible = seenMessages.isUnseen(model, "NG:");
        }

        // Unseen state is still queried when badgeEnabled is false; the flag only blocks the
        // drawing.
        if(badgeEnabled && badgeVisible){
            PointF offset = getBadgeOffset();
            canvas.drawCircle(offset.x, offset.y, badgeRadius, badgePaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The given listener, even null, is always wrapped, so the listener actually registered is
        // a NotificationClickListener.
        super.setOnClickListener(new NotificationClickListener(this, l));
    }

    public enum BadgePosition{
        TOP_LEFT(0),
        TOP_RIGHT(1),
        BOTTOM_LEFT(2),
        BOTTOM_RIGHT(3)
        ;

        /**
         * value is the integer the position attribute holds, and it equals the ordinal for all
         * four constants, so TOP_LEFT.ordinal() works as the lookup default.
         */
        public final int value;
        BadgePosition(int type) {
            this.value = type;
        }
    }
}
