package unnamed;

/**
 * Posted when a menu or settings item has been chosen, so open menus close; carries no data.
 */
public class SettingsOpenedEvent {
}
