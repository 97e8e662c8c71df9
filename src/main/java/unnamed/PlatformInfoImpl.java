package unnamed;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.standin.SignInStandIn;

/**
 * What this build of the app offers, installed as the one platform-info object
 * ({@link LemonUtilities#getHelper()}): the defaults, except that the sign-in stand-in tells whether
 * an account is signed in (no licence check is made), the engine is told the open tabs (prestart), and a
 * drive picked for an image is pinned.
 */
public class PlatformInfoImpl extends PageFeatures.DefaultPageFeatures {
    /** A drive picked for an image (DownloadManager.putPendingProvider) is kept for its download prompt. */
    @Override
    public boolean isPinned() {
        // Always true, whichever drive was picked.
        return true;
    }

    @Override
    public boolean isPrestartEnabled() {
        // Always on, so the engine is told the open tabs.
        return true;
    }

    @Override
    public boolean isSignedIn() {
        return SignInStandIn.isSignedIn();
    }
}
