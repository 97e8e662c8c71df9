package unnamed;

/**
 * The settings session that AppSettings.init opens once the stored settings are migrated; it
 * carries no state of its own.
 */
public class Session {
}
