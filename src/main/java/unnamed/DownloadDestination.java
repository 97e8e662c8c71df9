package unnamed;

/**
 * Where downloads go (the "download_to_where" preference, stored by name; the start page's
 * settings send and show the ordinal): ask each time, this device, the SD card or a cloud drive.
 */
public enum DownloadDestination {
    /**
     * Names are stored, so renaming a constant loses a saved choice; the start page uses ordinals,
     * so reordering changes what it shows.
     */
    ASK,
    SHARED_STORAGE,
    SD_CARD,
    DROPBOX,
    ONEDRIVE,
    GOOGLE_DRIVE
}
