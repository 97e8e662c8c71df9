package com.fenvoro.chestnut.model;

/**
 * The details of a start page theme shown before it is applied.
 */
public class ThemeDetail {
    /**
     * Mutable fields, null until they are set.
     */
    public String id;
    public String name;
    public String description;
    public String previewUrl;
}
