package unnamed;

/**
 * The downloads button of the main menu was used; as a SettingsOpenedEvent it also closes the
 * menu.
 */
public class DownloadsEvent extends SettingsOpenedEvent {
}
