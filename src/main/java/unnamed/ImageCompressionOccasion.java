package unnamed;

/**
 * When pages' images are compressed. Stored by ordinal, and the start page maps ordinals 0, 1 and
 * 3, 2 to its values "2", "0" and "1", so the order must stay as declared.
 */
public enum ImageCompressionOccasion {
    /**
     * New constants go after WiFi and need a matching value in the start page's mapping.
     */
    ImageCompressionOccasionNever,
    ImageCompressionOccasionAlways,
    ImageCompressionOccasionCellular,
    ImageCompressionOccasionWiFi,
}
