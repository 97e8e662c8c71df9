package com.fenvoro.chestnut.model;

/**
 * A native ad answered to the start page's ad request (no ad network is linked in this build).
 */
public class PuffinFbNativeAd {
    /**
     * All fields start null and are set after construction.
     */
    public String title;
    public String body;
    public String callToAction;
    public String iconUrl;
    public String coverImageUrl;
}
