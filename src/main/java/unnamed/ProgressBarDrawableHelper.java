/*
 * Reads a progress bar's indeterminate and progress drawables from attributes and replaces the
 * bitmaps inside them with tiled rounded shapes. tileify walks wrapper and layer drawables
 * recursively, rebuilding the layers and keeping their ids. Each bitmap becomes a ShapeDrawable
 * that repeats horizontally and clamps vertically, wrapped in a horizontal ClipDrawable when clip
 * is true.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarDrawableHelper {

    /**
     * Positions 0 and 1 in this array are the indexes passed to getDrawable below.
     */
    public static final int[] drawableAttrs = new int[]{android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    public final ProgressBar mView;

    /**
     * Set by tileify from the first BitmapDrawable it meets and not replaced afterwards.
     */
    public Bitmap firstBitmap;

    public ProgressBarDrawableHelper(ProgressBar mView) {
        this.mView = mView;
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        ThemedTypedArray typedArray = ThemedTypedArray.obtain(this.mView.getContext(), attrs, drawableAttrs, defStyleAttr, 0);
        Drawable drawable = typedArray.getDrawable(0);
        if (drawable != null) {
            if (drawable instanceof AnimationDrawable) {
                // Rebuild the animation with every frame tileified
                AnimationDrawable background = (AnimationDrawable) drawable;
                int numberOfFrames = background.getNumberOfFrames();
                AnimationDrawable newBg = new AnimationDrawable();
                newBg.setOneShot(background.isOneShot());

                for (int i = 0; i < numberOfFrames; i++) {
                    Drawable frame = tileify(background.getFrame(i), true);
                    // Level 10000 is the full level, so a clipped frame shows its whole width.
                    frame.setLevel(10000);
                    newBg.addFrame(frame, background.getDuration(i));
                }
                newBg.setLevel(10000);
                drawable = newBg;
            }
            mView.setIndeterminateDrawable(drawable);
        }

        drawable = typedArray.getDrawable(1);
        if (drawable != null) {
            // The top level is tileified without clip; only the progress and secondaryProgress
            // layers inside a LayerDrawable get clipped.
            drawable = tileify(drawable, false);
            mView.setProgressDrawable(drawable);
        }

        // The array is recycled after both reads and must not be used afterwards.
        typedArray.array.recycle();
    }

    public final Drawable tileify(Drawable drawable, boolean clip) {
        if (drawable instanceof WrappingDrawable) {
            WrapperDrawable background = (WrapperDrawable) drawable;
            Drawable inner = background.wrapped;
            if (inner != null) {
                // The wrapper itself is kept and returned; only its inner drawable is replaced.
                background.setWrappedDrawable(tileify(inner, clip));
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) drawable;
            int numberOfLayers = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[numberOfLayers];

            for (int i = 0; i < numberOfLayers; i++) {
                int id = background.getId(i);
                // A layer with id android.R.id.progress is clipped and a background layer is not,
                // whatever clip was passed in.
                outDrawables[i] = tileify(background.getDrawable(i),
                        (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }

            LayerDrawable newBg = new LayerDrawable(outDrawables);

            for (int i = 0; i < numberOfLayers; i++) {
                // The ids are copied so that layers can still be found by id in the rebuilt
                // drawable.
                newBg.setId(i, background.getId(i));
            }

            return newBg;

        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmap = (BitmapDrawable) drawable;
            final Bitmap tileBitmap = bitmap.getBitmap();
            if (this.firstBitmap == null) {
                this.firstBitmap = tileBitmap;
            }

            // Each of the eight radii, an x and a y value for each of the four corners, is 5.
            final float roundCorner = 5;
            final float[] radii = new float[]{roundCorner, roundCorner, roundCorner, roundCorner,
                    roundCorner, roundCorner, roundCorner, roundCorner};
            final RoundRectShape roundRectShape = new RoundRectShape(radii, null, null);

            final ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            final BitmapShader bitmapShader = new BitmapShader(
                    tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmap.getPaint().getColorFilter());
            drawable = clip ? new ClipDrawable(shapeDrawable,
                    Gravity.LEFT, ClipDrawable.HORIZONTAL) : shapeDrawable;
        }
        // Drawables of any other type are returned unchanged.
        return drawable;
    }

}
