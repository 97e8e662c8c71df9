/*
 * Two start choices, each paired with a string id that the constructor discards.
 */
package unnamed;

public enum StartOption {
  RESTORE_TAB(StringIds.start_option_restore_tab),
  NEW_TAB(StringIds.start_option_new_tab);

  private StartOption(int stringId) {}
}
