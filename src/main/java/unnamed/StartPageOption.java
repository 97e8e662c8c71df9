/*
 * Two start page choices, each given an id from StartPageIds.
 */
package unnamed;

public enum StartPageOption {
    HOMEPAGE(StartPageIds.homepage), START_PAGE(StartPageIds.startpage);

    StartPageOption(int titleRes) {
    }
}
