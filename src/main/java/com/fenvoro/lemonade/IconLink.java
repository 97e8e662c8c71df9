/*
 * Holds one page icon link, its type code, URL and declared sizes, and exposes the sizes through
 * SizedIcon by index; findBestMatchedIcon picks one link from a set.
 */
package com.fenvoro.lemonade;

import android.graphics.Rect;
import android.support.annotation.Keep;

import unnamed.Dimensions;
import unnamed.LogUtil;
import unnamed.QueryUtils;
import unnamed.SizedIcon;

/**
 * Information about an icon link. One icon link can have multiple sizes.
 */

@Keep
public class IconLink implements SizedIcon {

    public static final String LOGTAG = IconLink.class.getCanonicalName();

    public static final int ICON_LINK_TYPE_INVALID = 0;
    public static final int ICON_LINK_TYPE_FAVICON = 1;
    public static final int ICON_LINK_TYPE_TOUCH = 2;
    public static final int ICON_LINK_TYPE_TOUCH_PRECOMPOSED = 3;
    public static final int ICON_LINK_TYPE_CUSTOMIZED = 4;

    public static final Rect DESIRED_SHORTCUT_SIZE = new Rect(0, 0, 48, 48);

    final public int type;
    final public String url;
    public final Dimensions[] sizes;

    /**
     * Types outside 0 to 4 throw, so ICON_LINK_TYPE_INVALID still passes. widths sets the size
     * count and widths[i] pairs with heights[i], so heights needs at least as many entries.
     */
    public IconLink(int type, String url, int widths[], int heights[]) {
        this.type = type;
        if (type < ICON_LINK_TYPE_INVALID || type > ICON_LINK_TYPE_CUSTOMIZED) {
            throw new IllegalArgumentException(LogUtil.format("Invalid type: ", type));
        }

        this.url = url;

        sizes = new Dimensions[widths.length];
        for (int i = 0; i < widths.length; i++) {
            sizes[i] = new Dimensions(widths[i], heights[i]);
        }
    }

    /**
     * The first link of type ICON_LINK_TYPE_CUSTOMIZED in array order wins outright, whatever its
     * sizes; only when none exists is the choice left to QueryUtils.pickBestIcon with the desired
     * size and ratio.
     */
    static public IconLink findBestMatchedIcon(IconLink[] iconLinks, Rect desiredSize, float cssPixelRatio) {
        for (int i = 0; i < iconLinks.length; i++) {
            final IconLink iconLink = iconLinks[i];
            if (iconLink.type == ICON_LINK_TYPE_CUSTOMIZED) {
                return iconLink;
            }
        }
        return QueryUtils.pickBestIcon(iconLinks, desiredSize, cssPixelRatio);
    }


    /************************************
     * {@link SizedIcon}
     ************************************/
    @Override
    public Dimensions getSize(int index) {
        return sizes[index];
    }

    @Override
    public int sizesCount() {
        return sizes.length;
    }
}
