/*
 * Supplies native code with bitmaps for the left, center and right text-selection handles. Each
 * attribute array pairs a theme attribute with a fallback drawable id from `DrawableIds2`.
 * `getHandleBitmap` first decodes the themed resource through the theme's `Resources`, then
 * through the app `Resources`. Failing both, it draws a drawable onto a new ARGB_8888 bitmap.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.chromium.base.annotations.CalledByNative;

import unnamed.DrawableIds2;

public class UIResources {

    public static final int LEFT_HANDLE_ATTRS[] = new int[] {
            android.R.attr.textSelectHandleLeft,
            DrawableIds2.text_select_handle_left
    };

    public static final int CENTER_HANDLE_ATTRS[] = new int[] {
            android.R.attr.textSelectHandle,
            DrawableIds2.text_select_handle_middle
    };

    public static final int RIGHT_HANDLE_ATTRS[] = new int[] {
            android.R.attr.textSelectHandleRight,
            DrawableIds2.text_select_handle_right
    };

    @CalledByNative
    public static Bitmap getCenterHandleBitmap() {
        return getHandleBitmap(LemonUtilities.appContext, CENTER_HANDLE_ATTRS);
    }

    @CalledByNative
    public static Bitmap getLeftHandleBitmap() {
        return getHandleBitmap(LemonUtilities.appContext, LEFT_HANDLE_ATTRS);
    }

    @CalledByNative
    public static Bitmap getRightHandleBitmap() {
        return getHandleBitmap(LemonUtilities.appContext, RIGHT_HANDLE_ATTRS);
    }

    static public Bitmap getHandleBitmap(Context context, int[] handleAttrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(handleAttrs);
        int resourceId = 0;
        // When the theme does not resolve the attribute, the id is 0.
        resourceId = a.getResourceId(a.getIndex(0), 0);
        Resources resources = a.getResources();
        a.recycle();

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resourceId, options);
        if (bitmap != null) return bitmap;

        // The themed `Resources` may differ from the context's own, so decoding is retried with
        // the app resources.
        if (resources != context.getResources()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId, options);
            if (bitmap != null) return bitmap;
        }

        // Obtained again because the first array was already recycled.
        a = context.getTheme().obtainStyledAttributes(handleAttrs);
        Drawable drawable = a.getDrawable(0);

        if (drawable == null) {
            try {
                // A missing resource is ignored, leaving `drawable` null for the next fallback.
                drawable = context.getResources().getDrawable(a.getResourceId(0, 0));
            } catch (Resources.NotFoundException e) {
            }
        }
        a.recycle();

        if (drawable == null) {
            // Element 1 is used as a drawable id directly, not as a theme attribute.
            drawable = context.getResources().getDrawable(handleAttrs[1]);

        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // The bitmap takes the drawable's intrinsic size, and the drawable is scaled to fill it.
        bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
