package com.fenvoro.chestnut.model;

/**
 * A speed dial tile of the start page: a product id, its name, url and cover image.
 */
public class SpeedDial {
    public String productId;
    public String name;
    public String url;
    public String coverImageUrl;

    /**
     * An empty dial with all fields null, to be filled in field by field.
     */
    public SpeedDial() {
    }

    /** Copies another dial, so the copy can be changed without touching the stored one. */
    public SpeedDial(SpeedDial other) {
        // Strings are immutable, so sharing them keeps the copy independent of the original.
        this.productId = other.productId;
        this.name = other.name;
        this.url = other.url;
        this.coverImageUrl = other.coverImageUrl;
    }
}
