package unnamed;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.standin.SignInStandIn;

/**
 * What this build of the app offers, installed as the one platform-info object
 * ({@link LemonUtilities#getHelper()}): downloads are available (chooser shown each time), pages
 * print and show context menus on the device, history is kept on disk, and the sign-in stand-in
 * tells whether an account is signed in (no licence check is made).
 */
public class PlatformInfoImpl implements PageFeatures {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isPinned() {
        return false;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public boolean needsLayoutCheck() {
        return false;
    }

    @Override
    public boolean isPrestartEnabled() {
        return false;
    }

    @Override
    public boolean isRemoteRendering() {
        return false;
    }

    @Override
    public boolean isSignedIn() {
        return SignInStandIn.isSignedIn();
    }
}
