package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.DatePicker;

import com.fenvoro.app.settings.DebugSettingsDialog;
import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.tab.Tab;
import com.fenvoro.tab.TabManager;
import com.shamanland.fonticon.FontIconTypefaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App-wide helpers: the application context and icon font, lookups of the active tab and page
 * through a tab manager reference, string checks, bitmap helpers for home-screen shortcut icons,
 * date picker set-up, and the reader of field-tagged ("safe") parcels used by the Parcelable
 * creators.
 */
public final class QueryUtils {

    /** Asset file of the app's icon font; its glyphs are drawn by font icon views and buttons. */
    public static final String ICON_FONT_ASSET = "icomoon.ttf";

    /** Field id of the header that opens a field-tagged parcel object. */
    public static final int OBJECT_HEADER = 0x4f45;

    /** Shortcut icon edge in dp, the size the add-shortcut screen scales picked icons to. */
    public static final int SHORTCUT_ICON_DP = 48;

    /** Application context, set by {@link #init(Context)} when the process starts. */
    public static Context appContext;

    /** The app's icon font loaded from {@link #ICON_FONT_ASSET}. */
    public static Typeface iconFont;

    private QueryUtils() {
    }

    /**
     * Keeps the application context and loads the icon font, which also becomes the typeface of
     * the font icon views (they draw nothing until they have one).
     */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // Falls back to the given context when there is no application context, so appContext is
        // set whenever the argument is non-null.
        appContext = app != null ? app : context;
        // createFromAsset throws when the asset cannot be read. iconFont and the font icon views'
        // typeface then stay unset.
        iconFont = Typeface.createFromAsset(appContext.getAssets(), ICON_FONT_ASSET);
        FontIconTypefaceHolder.setTypeface(iconFont);
    }

    /** The icon font, or the default typeface before {@link #init(Context)} ran. */
    public static Typeface getTypeface() {
        return iconFont != null ? iconFont : Typeface.DEFAULT;
    }

    // ---------------------------------------------------------------------------------------
    // Tabs and pages

    /** The tab host behind the reference, or null when it is unset or collected. */
    public static TabHost getTabHost(WeakReference<? extends TabHost> ref) {
        return ref == null ? null : ref.get();
    }

    /** The active tab of the referenced tab manager, or null if there is none. */
    public static Tab getActiveTab(WeakReference<? extends TabHost> ref) {
        // A host that is not a TabManager gives no active tab.
        TabHost host = getTabHost(ref);
        if (host instanceof TabManager) {
            return ((TabManager) host).getActiveTab();
        }
        return null;
    }

    /** Same as {@link #getActiveTab(WeakReference)}. */
    public static Tab getCurrentTab(WeakReference<? extends TabHost> ref) {
        return getActiveTab(ref);
    }

    /** Same as {@link #getActiveTab(WeakReference)}. */
    public static Tab getTab(WeakReference<? extends TabHost> ref) {
        return getActiveTab(ref);
    }

    /**
     * The web page shown in the active tab, or null when there is no tab or the tab shows its
     * start page (a lite view) instead of a web page.
     */
    public static PuffinPage getCurrentPage(WeakReference<? extends TabHost> ref) {
        Tab tab = getActiveTab(ref);
        if (tab != null && tab.activeView instanceof PuffinPage) {
            return (PuffinPage) tab.activeView;
        }
        return null;
    }

    /** Same as {@link #getCurrentPage(WeakReference)}. */
    public static PuffinPage getPage(WeakReference<? extends TabHost> ref) {
        return getCurrentPage(ref);
    }

    // ---------------------------------------------------------------------------------------
    // Strings and small utilities

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for a null or empty string. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True for a URL that names no web site to show in the address bar: an empty one, or one
     * whose scheme is about:, javascript:, data: or blob:.
     */
    public static boolean isSpecialUrl(String url) {
        if (isNullOrEmpty(url)) {
            return true;
        }
        // Trimmed first, so " javascript:" matches. Locale.US keeps locale rules, such as the
        // Turkish dotless i, from changing the letters.
        String lower = url.trim().toLowerCase(Locale.US);
        // A url of only spaces is not empty; trimmed, it matches no prefix, so it counts as a
        // site.
        return lower.startsWith("about:") || lower.startsWith("javascript:")
                || lower.startsWith("data:") || lower.startsWith("blob:");
    }

    /** The first values of the pairs, in order. */
    public static <F> List<F> copyOf(List<? extends Pair<F, ?>> pairs) {
        // The list and every pair in it must be non-null.
        List<F> firsts = new ArrayList<>(pairs.size());
        for (Pair<F, ?> pair : pairs) {
            firsts.add(pair.first);
        }
        return firsts;
    }

    /** Returns the reference, throwing NullPointerException if it is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /**
     * Rethrows the error: unchecked ones as they are, checked ones wrapped in a
     * RuntimeException. Never returns normally; the return type lets callers write
     * {@code throw propagate(e)}.
     */
    public static RuntimeException propagate(Throwable error) {
        // Unchecked exceptions and errors keep their own type and stack. Only checked ones are
        // wrapped, with the original as cause.
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        throw new RuntimeException(error);
    }

    /**
     * Opens the debug settings dialog; the settings menu calls this after its button was
     * clicked seven times in a row.
     */
    public static void handleRepeatedClicks(Context context) {
        new DebugSettingsDialog(context).show();
    }

    /**
     * Animator that moves the view's x and y along the path (coordinates of the view's parent).
     */
    public static ValueAnimator createPathAnimator(View view, Path path) {
        // View.X and View.Y include translation, so the path gives positions in the parent
        // regardless of layout offsets.
        return ObjectAnimator.ofFloat(view, View.X, View.Y, path);
    }

    // ---------------------------------------------------------------------------------------
    // Date pickers

    /**
     * Shows the given date (month 0-based, hour and minute of that day, all UTC) in the picker,
     * moved into minMillis..maxMillis (UTC milliseconds) and with the picker limited to those
     * days, and reports changes to the listener. Bounds out of order are ignored; bounds beyond
     * the picker's own range (1900..2100) are cut to it.
     */
    public static void initDatePicker(DatePicker picker, DatePicker.OnDateChangedListener listener,
            int year, int month, int day, int hour, int minute, long minMillis, long maxMillis) {
        // The picker's own range as UTC: 1900-01-01 00:00 to 2100-12-31 23:59.
        long lowest = utcMillis(1900, Calendar.JANUARY, 1, 0, 0);
        long highest = utcMillis(2100, Calendar.DECEMBER, 31, 23, 59);
        // Crossed bounds drop both, not only the bad one; the value is then held only to
        // 1900..2100.
        if (minMillis > maxMillis) {
            minMillis = lowest;
            maxMillis = highest;
        }
        // Example: a minMillis of Long.MIN_VALUE becomes the 1900 start, and a max past 2100
        // becomes the 2100 end.
        minMillis = Math.max(lowest, Math.min(highest, minMillis));
        maxMillis = Math.max(lowest, Math.min(highest, maxMillis));

        // Month is 0-based as in Calendar and seconds are 0. Hour and minute only affect the
        // clamping; the picker shows the day.
        long value = utcMillis(year, month, day, hour, minute);
        // An out-of-range date snaps to the nearer bound's day.
        if (value < minMillis) {
            value = minMillis;
        } else if (value > maxMillis) {
            value = maxMillis;
        }

        // The picker counts days in the default time zone, so the UTC days are moved there.
        long minForPicker = localDayStart(minMillis);
        long maxForPicker = localDayStart(maxMillis);
        // setMinDate above the current maximum (or setMaxDate below the current minimum) would
        // be refused, so the bounds are set in the order that keeps min <= max.
        if (minForPicker > picker.getMaxDate()) {
            // When the new minimum lies past the old maximum, the maximum moves first.
            picker.setMaxDate(maxForPicker);
            picker.setMinDate(minForPicker);
        } else {
            picker.setMinDate(minForPicker);
            picker.setMaxDate(maxForPicker);
        }

        // Read back in UTC so the day shown is the UTC day of value, matching how value was built.
        Calendar shown = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        shown.setTimeInMillis(value);
        picker.init(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH),
                shown.get(Calendar.DAY_OF_MONTH), listener);
    }

    /** Same as {@link #initDatePicker}. */
    public static void initializeDatePicker(DatePicker picker, DatePicker.OnDateChangedListener listener,
            int year, int month, int day, int hour, int minute, long minMillis, long maxMillis) {
        initDatePicker(picker, listener, year, month, day, hour, minute, minMillis, maxMillis);
    }

    private static long utcMillis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes milliseconds and every unset field, so equal arguments always give equal
        // millis.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Midnight, in the default zone, of the value's UTC day. A time late on UTC day D becomes
     * 00:00 of day D locally, even where local time is already on D+1.
     */
    private static long localDayStart(long utcMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMillis);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local.getTimeInMillis();
    }

    // ---------------------------------------------------------------------------------------
    // Bitmaps and shortcut icons

    /**
     * Decodes the image at the content or file URI, subsampled so that it is not much larger
     * than maxWidth x maxHeight. Null if the data is no image.
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri, int maxWidth, int maxHeight)
            throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = openImage(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Zero or negative limits are raised to 1 before the sample size is computed, and a result
        // below 1 becomes 1.
        options.inSampleSize = Math.max(1, BitmapUtils.calculateInSampleSize(options,
                Math.max(1, maxWidth), Math.max(1, maxHeight)));
        options.inJustDecodeBounds = false;
        // The stream is opened again because the first pass consumed it.
        try (InputStream in = openImage(context, uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Screen orientation that fits the image at the URI: 0 (landscape) when it is wider than
     * tall, else 1 (portrait), also when it cannot be read.
     */
    public static int computeOrientation(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = openImage(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            return 1;
        }
        // A square image counts as portrait.
        return options.outWidth > options.outHeight ? 0 : 1;
    }

    private static InputStream openImage(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // ContentResolver.openInputStream may return null. Turning that into IOException gives
        // callers a single error path.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    /**
     * Home-screen icon for a page: its icon drawn on a rounded light plate, or, without one, a
     * plate coloured from the site name with the site's first letter.
     */
    public static Bitmap createShortcutIcon(Context context, Bitmap icon, String url) {
        int size = shortcutIconSize(context);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        RectF plate = new RectF(0, 0, size, size);
        // The corner radius is an eighth of the edge: 16.5 px for a 132 px icon.
        float radius = size / 8f;
        String site = siteName(url);

        // Zero-sized bitmaps fall through to the lettered plate.
        if (icon != null && icon.getWidth() > 0 && icon.getHeight() > 0) {
            paint.setColor(Color.rgb(0xee, 0xee, 0xee));
            canvas.drawRoundRect(plate, radius, radius, paint);
            // Icons as large as the shortcut fill it; smaller ones (favicons) sit centred at
            // 60 % so they are not blown up too far.
            float edge = Math.max(icon.getWidth(), icon.getHeight()) >= size ? size : size * 0.6f;
            // Example: a 32 x 16 favicon on a 132 px shortcut has edge 79.2 and scale 2.475, so it
            // is drawn at 79.2 x 39.6.
            float scale = edge / Math.max(icon.getWidth(), icon.getHeight());
            float w = icon.getWidth() * scale;
            float h = icon.getHeight() * scale;
            // Centred on both axes; a non-square icon leaves the plate showing on two sides.
            RectF dst = new RectF((size - w) / 2f, (size - h) / 2f, (size + w) / 2f, (size + h) / 2f);
            canvas.drawBitmap(icon, null, dst, paint);
        } else {
            // The colour depends only on the lower-cased site name, so a site always gets the same
            // colour.
            paint.setColor(siteColor(site));
            canvas.drawRoundRect(plate, radius, radius, paint);
            // offsetByCodePoints keeps a surrogate pair whole, so a letter outside the BMP is not
            // cut in half. An empty site, from a null or blank url, shows "?".
            String letter = site.isEmpty() ? "?" : site.substring(0, site.offsetByCodePoints(0, 1))
                    .toUpperCase(Locale.getDefault());
            TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTypeface(Typeface.DEFAULT_BOLD);
            text.setTextSize(size * 0.55f);
            text.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics metrics = text.getFontMetrics();
            // ascent is negative, so -(ascent + descent) / 2 moves the baseline down to put the
            // glyphs' middle at the centre.
            float baseline = size / 2f - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(letter, size / 2f, baseline, text);
        }
        return result;
    }

    /**
     * The shortcut icon of {@link #createShortcutIcon} with the title written on a dark band
     * along its bottom edge (shortened with an ellipsis to fit).
     */
    public static Bitmap createTitledShortcutIcon(Context context, String title, Bitmap icon, String url) {
        Bitmap result = createShortcutIcon(context, icon, url);
        // No band is drawn for a null or empty title. A title of only spaces still gets the band,
        // with no text in it.
        if (isEmpty(title)) {
            return result;
        }
        // The icon is drawn over in place, which works because createBitmap(w, h, config) returns
        // a mutable bitmap.
        int size = result.getWidth();
        Canvas canvas = new Canvas(result);
        // The band covers the bottom 28 %. At 132 px it starts at 95.04, and the text is about
        // 22.2 px high.
        float bandTop = size * 0.72f;
        Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
        band.setColor(Color.argb(0xb0, 0, 0, 0));
        canvas.drawRect(0, bandTop, size, size, band);

        TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize((size - bandTop) * 0.6f);
        text.setTextAlign(Paint.Align.CENTER);
        float padding = size * 0.06f;
        // 6 % padding on each side: at 132 px the title may take 116.16 px before it is
        // ellipsized.
        CharSequence shown = TextUtils.ellipsize(title.trim(), text, size - 2 * padding,
                TextUtils.TruncateAt.END);
        Paint.FontMetrics metrics = text.getFontMetrics();
        float baseline = (bandTop + size) / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(shown, 0, shown.length(), size / 2f, baseline, text);
        return result;
    }

    private static int shortcutIconSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: density 2.75 gives 132 px and density 1.5 gives 72 px. ceil rounds fractional
        // results up, and the result is never below 1.
        return Math.max(1, (int) Math.ceil(density * SHORTCUT_ICON_DP));
    }

    /** Host of the URL without "www.", or the trimmed text itself when it has no host. */
    private static String siteName(String url) {
        if (url == null) {
            return "";
        }
        // A text without a scheme and "//", such as a bare host name, has no host, so the trimmed
        // text itself is used.
        String host = Uri.parse(url.trim()).getHost();
        String site = host != null ? host : url.trim();
        if (site.startsWith("www.")) {
            site = site.substring(4);
        }
        return site;
    }

    private static int siteColor(String site) {
        // The mask keeps the hash non-negative, even for Integer.MIN_VALUE, so the hue lies in
        // 0..359.
        float hue = (site.toLowerCase(Locale.US).hashCode() & 0x7fffffff) % 360;
        // Saturation and value are fixed; only the hue differs by site.
        return Color.HSVToColor(new float[] {hue, 0.55f, 0.75f});
    }

    /**
     * The icon link that best fits a shortcut of desiredSize (dp) at the given pixel ratio:
     * exact sizes first, then the nearest larger one (scaling down looks better than up), then
     * the nearest smaller one; links without declared sizes only if nothing else is there. On
     * equal fit a touch icon beats a favicon. Null for no links.
     */
    public static IconLink pickBestIcon(IconLink[] iconLinks, Rect desiredSize, float cssPixelRatio) {
        if (iconLinks == null) {
            return null;
        }
        // A ratio of zero or below is treated as 1.
        float ratio = cssPixelRatio > 0 ? cssPixelRatio : 1f;
        // Example: a 48 x 48 rect at ratio 3 wants 144. wanted is at least 1, so the fit divisions
        // below stay defined.
        float wanted = Math.max(1f, Math.max(desiredSize.width(), desiredSize.height()) * ratio);
        IconLink best = null;
        float bestScore = -1f;
        for (IconLink link : iconLinks) {
            // Null links and links without a url are never picked.
            if (link == null || link.url == null) {
                continue;
            }
            // Declared sizes are unknown for "any" or missing sizes attributes.
            float score = 0.05f;
            // A sized icon whose best fit scores under 0.05 loses to this unsized score. For
            // wanted 144, that is any size under 14.4.
            for (int i = 0; i < link.sizesCount(); i++) {
                Dimensions d = link.getSize(i);
                if (d == null || d.mWidth <= 0 || d.mHeight <= 0) {
                    continue;
                }
                // The longer side of each declared size counts.
                float edge = Math.max(d.mWidth, d.mHeight);
                // For wanted 144: size 144 scores 1, 192 scores 0.75, 96 scores 0.33 and 512
                // scores 0.28.
                float fit = edge >= wanted ? wanted / edge : 0.5f * edge / wanted;
                score = Math.max(score, fit);
            }
            // bestScore starts at -1, so the first usable link is always taken. On equal score the
            // higher type rank wins, and with equal rank the earlier link stays.
            if (score > bestScore || (score == bestScore && typeRank(link) > typeRank(best))) {
                best = link;
                bestScore = score;
            }
        }
        return best;
    }

    private static int typeRank(IconLink link) {
        if (link == null) {
            return -1;
        }
        // Precomposed touch icons rank above plain touch icons, then favicons, then any other
        // type.
        switch (link.type) {
            case IconLink.ICON_LINK_TYPE_TOUCH_PRECOMPOSED:
                return 3;
            case IconLink.ICON_LINK_TYPE_TOUCH:
                return 2;
            case IconLink.ICON_LINK_TYPE_FAVICON:
                return 1;
            default:
                return 0;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Field-tagged parcels. An object is an int header with field id 0x4f45 and its size,
    // followed by fields. Each field starts with an int whose low 16 bits are the field id and
    // whose high 16 bits are the data size in bytes; a size of 0xffff means the real size
    // follows as the next int.

    /**
     * Reads the object header at the parcel's position and returns the position where the
     * object's fields end.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        // readSize may read one more int, the extended size.
        int size = readSize(parcel, header);
        // Taken after any extended size int, so start is where the fields begin.
        int start = parcel.dataPosition();
        if ((header & 0xffff) != OBJECT_HEADER) {
            throw new BadParcelableException("Expected object header. Got 0x"
                    + Integer.toHexString(header) + " at " + (start - 4));
        }
        int end = start + size;
        // end < start catches a negative extended size and int overflow from a huge one. end may
        // equal dataSize.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** Same as {@link #validateObjectHeader(Parcel)}. */
    public static int readHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    /** Same as {@link #validateObjectHeader(Parcel)}. */
    public static int b(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    /** Data size of the field whose header was just read. */
    public static int readSize(Parcel parcel, int header) {
        // Example: header 0x00080003 is field 3 with 8 bytes; a high half of 0xffff means the size
        // is the next int.
        if ((header & 0xffff0000) != 0xffff0000) {
            // This branch returns 0..65534; a high half of 0xffff always takes the extended path.
            return (header >>> 16) & 0xffff;
        }
        return parcel.readInt();
    }

    /** Same as {@link #readSize(Parcel, int)}. */
    public static int g(Parcel parcel, int header) {
        return readSize(parcel, header);
    }

    /** Skips the data of a field the reader does not know. */
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Any field type can be skipped, because only the size is needed.
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Same as {@link #skipUnknownField(Parcel, int)}. */
    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    /** Same as {@link #skipUnknownField(Parcel, int)}. */
    public static void h(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    /** Fails unless the field's data size is exactly the given number of bytes. */
    public static void checkFieldSize(Parcel parcel, int header, int required) {
        int size = readSize(parcel, header);
        if (size != required) {
            throw new BadParcelableException("Expected size " + required + " got " + size
                    + " (0x" + Integer.toHexString(size) + ")");
        }
    }

    /** Same as {@link #checkFieldSize(Parcel, int, int)}. */
    public static void b(Parcel parcel, int header, int required) {
        checkFieldSize(parcel, header, required);
    }

    /** Reads an int field (4 bytes). */
    public static int readInt(Parcel parcel, int header) {
        // The size is checked before reading, so a field written with another size fails instead
        // of yielding 4 wrong bytes.
        checkFieldSize(parcel, header, 4);
        return parcel.readInt();
    }

    /** Same as {@link #readInt(Parcel, int)}. */
    public static int readIntField(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    /** Same as {@link #readInt(Parcel, int)}. */
    public static int f(Parcel parcel, int header) {
        return readInt(parcel, header);
    }

    /** Reads a string field; null when the field is empty. */
    public static String createString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // start is taken after the size, so start + size is the end of the field's data.
        int start = parcel.dataPosition();
        // A zero-size field stands for null.
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        // The position jumps to the field's end rather than staying where readString stopped, so
        // any padding inside the field is skipped.
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Same as {@link #createString(Parcel, int)}. */
    public static String readString(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    /** Same as {@link #createString(Parcel, int)}. */
    public static String b(Parcel parcel, int header) {
        return createString(parcel, header);
    }

    /** Reads a bundle field; null when the field is empty. */
    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle value = parcel.readBundle();
        // Same jump to the field's end as for strings.
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Reads a parcelable field with the creator; null when the field is empty. */
    public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads from the current position and may read less than size; the jump below
        // covers the rest.
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Reads a typed array field with the creator; null when the field is empty. */
    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T[] value = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Same as {@link #createTypedArray(Parcel, int, Parcelable.Creator)}. */
    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return createTypedArray(parcel, header, creator);
    }

    /** Fails unless reading stopped exactly at the object's end. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        // Equality is required: stopping short of end fails here as well as reading past it.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Overread allowed size end=" + end);
        }
    }

    /** Same as {@link #ensureAtEnd(Parcel, int)}. */
    public static void checkEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    /** Same as {@link #ensureAtEnd(Parcel, int)}. */
    public static void finishHeader(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    /** Same as {@link #ensureAtEnd(Parcel, int)}. */
    public static void c(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }
}
