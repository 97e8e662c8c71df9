package com.fenvoro.chestnut.model;

/**
 * A most visited site (a history row ranked by visits) as handed to the start page.
 */
public class MostVisitedSite {
    public final int id;
    public final String url;
    public final String title;
    /**
     * The visit count the ranking is done by.
     */
    public final int visits;

    public MostVisitedSite(int id, String url, String title, int visits) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.visits = visits;
    }
}
