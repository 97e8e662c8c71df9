package com.fenvoro.chestnut.model;

/**
 * A bookmark or bookmark folder as handed to the start page.
 */
public class BookmarkNode {
    /**
     * All fields are final, so a node never changes after it is built. A node points to its folder
     * through parentId.
     */
    public final int id;
    public final int parentId;
    public final boolean isFolder;
    public final String title;
    public final String url;
    /** The key the start page asks favicons and screenshots by (the url). */
    public final String imageKey;
    public final String description;

    public BookmarkNode(int id, int parentId, boolean isFolder, String title, String url, String imageKey, String description) {
        this.id = id;
        this.parentId = parentId;
        this.isFolder = isFolder;
        this.title = title;
        this.url = url;
        this.imageKey = imageKey;
        this.description = description;
    }
}
