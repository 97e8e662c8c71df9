package unnamed;

/**
 * Posted after a tab was chosen in the tab overview; carries no data.
 */
public class AllTabsRefreshEvent {
}
