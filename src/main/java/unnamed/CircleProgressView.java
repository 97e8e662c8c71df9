package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * Progress ring drawn around the mouse cursor during a long press: an arc from the top, clockwise,
 * over the current angle (0 to 360 degrees).
 */
public class CircleProgressView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect;
    public float angle;

    public CircleProgressView(Context context, int width, int height) {
        super(context);
        // This one pixel value sets both the stroke width and the ring's inset.
        int stroke = LemonUtilities.getPixelSize(DimenIds.mouse_animation_stroke_size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        // The ring box is inset by half the stroke so the stroke stays inside width + stroke.
        rect = new RectF(stroke / 2f, stroke / 2f, width + stroke / 2f, height + stroke / 2f);
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        // Redraws on every change, so each animation frame shows the new angle.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // -90 puts the start at the top. With useCenter false only the outline arc is drawn, not a
        // wedge.
        canvas.drawArc(rect, -90f, angle, false, paint);
    }
}
