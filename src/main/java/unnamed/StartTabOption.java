package unnamed;

/**
 * What the browser shows at start: the tabs of the last session or a fresh start page. Stored by
 * name under the "SETTINGS_START_TAB_OPTION" preference and given to the start page by ordinal.
 */
public enum StartTabOption {
    /**
     * Stored by name but passed by ordinal: renaming breaks saved settings and reordering changes
     * the start page.
     */
    RESTORE_TAB,
    NEW_TAB
}
