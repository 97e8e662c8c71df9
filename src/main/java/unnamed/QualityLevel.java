package unnamed;

/**
 * Flash/video streaming quality picked on the theater menu's slider; the ordinal is the slider
 * position (0 to 2) and the name is what the "flash_quality" preference stores.
 */
public enum QualityLevel {
    /**
     * The ordinal is the slider position and the name is stored in "flash_quality". Reordering or
     * renaming breaks stored values and the slider.
     */
    VERY_LOW,
    MEDIUM,
    VERY_HIGH
}
