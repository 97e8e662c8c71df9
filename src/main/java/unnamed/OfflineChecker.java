/*
 * Condition that holds exactly when LemonUtilities reports a non-desktop environment.
 */
package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

public final class OfflineChecker extends Condition {
  @Override
  public boolean holds() {
    return !LemonUtilities.isDesktop();
  }
}
