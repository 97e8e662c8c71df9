package com.fenvoro.chestnut.model;

/**
 * A start page theme: its key, display name, optional detail and whether it is applied.
 */
public class Theme {
    public enum State {
        Default, Downloading, Downloaded, Applied
    }

    public final String id;
    public final String name;
    /**
     * May be null, since the detail is optional; check it before use.
     */
    public final ThemeDetail detail;
    public final State state;

    public Theme(String id, String name, ThemeDetail detail, State state) {
        this.id = id;
        this.name = name;
        this.detail = detail;
        this.state = state;
    }
}
