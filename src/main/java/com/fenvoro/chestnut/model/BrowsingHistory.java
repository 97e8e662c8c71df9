package com.fenvoro.chestnut.model;

/**
 * One history entry as handed to the start page.
 */
public class BrowsingHistory {
    public final int id;
    public final String url;
    public final String title;
    public final String displayTitle;
    /** Visit time in milliseconds since the epoch. */
    public final long time;

    /**
     * time is in milliseconds, unlike ChestnutDownloadRecord, whose time is in seconds.
     */
    public BrowsingHistory(int id, String url, String title, String displayTitle, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.displayTitle = displayTitle;
        this.time = time;
    }
}
