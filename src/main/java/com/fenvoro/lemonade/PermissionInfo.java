/*
 * Holds a site string with integer type and status values, all supplied by the constructor.
 */
package com.fenvoro.lemonade;

import android.support.annotation.Keep;

@Keep
public class PermissionInfo {
    public String mSite;
    public int mType;
    public int mStatus;

    public PermissionInfo(String site, int type, int status) {
        mSite = site;
        mType = type;
        mStatus = status;
    }
}
