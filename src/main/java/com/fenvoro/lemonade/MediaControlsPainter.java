/*
 * Supplies bitmaps for media player controls: six icons decoded from drawables and a gesture
 * tutorial image drawn at a requested size. The icons live in one static Icons set shared by all
 * instances and guarded by a reference count: the constructor that raises the count from zero
 * decodes them, and finalize drops the set when the count falls back to zero. Each instance caches
 * its own tutorial bitmap.
 */
package com.fenvoro.lemonade;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import unnamed.DrawableIds2;
import unnamed.StringResources;

public class MediaControlsPainter {

    public Context mContext;

    static class Icons {
        public Bitmap playBitmap;
        public Bitmap pauseBitmap;
        public Bitmap muteOnBitmap;
        public Bitmap muteOffBitmap;
        public Bitmap fullscreenBitmap;
        public Bitmap exitFullscreenBitmap;

        public Icons(Context context) {
            Resources resources = context.getResources();
            playBitmap = BitmapFactory.decodeResource(
                    resources, DrawableIds2.icon_player_play);
            pauseBitmap = BitmapFactory.decodeResource(
                    resources, DrawableIds2.icon_player_pause);
            muteOnBitmap = BitmapFactory.decodeResource(
                resources, DrawableIds2.icon_player_mute_on);
            muteOffBitmap = BitmapFactory.decodeResource(
                resources, DrawableIds2.icon_player_mute_off);
            fullscreenBitmap = BitmapFactory.decodeResource(
                resources, DrawableIds2.icon_player_fullscreen);
            exitFullscreenBitmap = BitmapFactory.decodeResource(
                resources, DrawableIds2.icon_player_exit);
        }
    }

    /**
     * Both change only inside blocks synchronized on the class object, so the count and the shared
     * set stay in step across threads.
     */
    public static Icons sIcons;
    public static int refCount;

    public MediaControlsPainter() {
        mContext = LemonUtilities.applicationContext;
        synchronized (MediaControlsPainter.class) {
            // Post-increment compares the old count, so only the instance taking it from 0 to 1
            // decodes the icons.
            if (refCount++ == 0) {
                sIcons = new Icons(mContext);
            }
        }
    }

    public static MediaControlsPainter createNativeCallback() {
        return new MediaControlsPainter();
    }

    private Bitmap getPlayBitmapNativeCallback() {
        return sIcons.playBitmap;
    }

    private Bitmap getPauseBitmapNativeCallback() {
        return sIcons.pauseBitmap;
    }

    private Bitmap getMuteOnBitmapNativeCallback() {
        return sIcons.muteOnBitmap;
    }

    private Bitmap getMuteOffBitmapNativeCallback() {
        return sIcons.muteOffBitmap;
    }

    private Bitmap getFullscreenBitmapNativeCallback() {
        return sIcons.fullscreenBitmap;
    }

    private Bitmap getExitFullscreenBitmapNativeCallback() {
        return sIcons.exitFullscreenBitmap;
    }

    public Bitmap cachedTutorialBitmap;

    /**
     * Returns the cache when width and height both match; otherwise draws a new bitmap and
     * replaces the cache, so alternating sizes redraw on every call.
     */
    private Bitmap getGestureTutorialBitmapNativeCallback(int width, int height) {
        if (cachedTutorialBitmap != null
                && cachedTutorialBitmap.getWidth() == width
                && cachedTutorialBitmap.getHeight() == height) {
            return cachedTutorialBitmap;
        }
        Resources resources = mContext.getResources();
        cachedTutorialBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cachedTutorialBitmap);
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(
            resources, DrawableIds2.player_tutorial_seek);
        // Top edge of the centered seek image; the captions below use it as their anchor.
        int centerHeight = (height - bitmap.getHeight()) / 2;
        canvas.drawBitmap(bitmap,
            (width - bitmap.getWidth()) / 2, centerHeight, null);
        bitmap = BitmapFactory.decodeResource(
            resources, DrawableIds2.player_arrow_vertical);
        // The arrows end up centered at width/8 and 7*width/8: with width 800 and a 40 px arrow,
        // (200 - 40) / 2 = 80 puts the center at 100, and (1400 - 40) / 2 = 680 puts it at 700.
        canvas.drawBitmap(bitmap,
            ((width / 4) - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, null);
        canvas.drawBitmap(bitmap,
            (((width * 7) / 4) - bitmap.getWidth()) / 2, (height - bitmap.getHeight()) / 2, null);

        Paint p = new Paint();
        p.setColor(Color.WHITE);
        p.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 16 scaled pixels, so captions follow the user's font size; CENTER alignment centers each
        // caption on its x, matching the arrows and seek image, with the baseline 40 px below the
        // seek image's top.
        p.setTextSize(16 * resources.getDisplayMetrics().scaledDensity);
        p.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(
            resources.getString(StringResources.gesture_tutorial_brightness),
            width / 8, centerHeight + 40, p);
        canvas.drawText(
            resources.getString(StringResources.gesture_tutorial_seek),
            width / 2, centerHeight + 40, p);
        canvas.drawText(
            resources.getString(StringResources.gesture_tutorial_volume),
            (width * 7) / 8, centerHeight + 40, p);

        return cachedTutorialBitmap;
    }

    /**
     * Runs when the garbage collector reclaims an instance, at no set time; until then that
     * instance keeps the shared icons alive.
     */
    @Override
    public void finalize() throws Throwable {
        synchronized (MediaControlsPainter.class) {
            if (--refCount == 0) {
                sIcons = null;
            }
        }
        super.finalize();
    }

}
