/*
 * Condition that holds when pinned shortcuts can be requested: never when isAisDesktop() is true,
 * always below SDK 26, and otherwise as ShortcutManager reports.
 */
package unnamed;

import android.content.pm.ShortcutManager;

import com.fenvoro.lemonade.LemonUtilities;

public final class PinShortcutSupported extends Condition {
   @Override
   public boolean holds() {
      // The SDK check short-circuits, so isRequestPinShortcutSupported, an API 26 method, is only
      // called on SDK 26 or later.
      return !LemonUtilities.isAisDesktop() && (!LemonUtilities.isSdkAtLeast(26) || LemonUtilities.appContext.getSystemService(ShortcutManager.class).isRequestPinShortcutSupported());
   }
}
