/*
 * Holds one download's fields for the start page; the constructor sets each field once, and all of
 * them are final.
 */
package com.fenvoro.chestnut.model;

/**
 * One download as handed to the start page's downloads list.
 */
public class ChestnutDownloadRecord {
    public final long id;
    public final String url;
    /** Start time in seconds since the epoch. */
    public final long time;
    public final String cloudProvider;
    public final String state;
    public final long currentBytes;
    public final long totalBytes;
    public final float percentage;
    public final String mimeType;
    public final String target;

    /**
     * Stores each argument as given, with no checks; time is in seconds, while BrowsingHistory
     * keeps milliseconds. The percentage is passed in and is not derived here from the byte
     * counts.
     */
    public ChestnutDownloadRecord(long id, String url, long time, String cloudProvider, String state, long currentBytes,
                                  long totalBytes, float percentage, String mimeType, String target) {
        this.id = id;
        this.url = url;
        this.time = time;
        this.cloudProvider = cloudProvider;
        this.state = state;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.percentage = percentage;
        this.mimeType = mimeType;
        this.target = target;
    }
}
