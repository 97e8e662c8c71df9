package unnamed;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.standin.SignInStandIn;

/**
 * What this build of the app offers, installed as the one platform-info object
 * ({@link LemonUtilities#getHelper()}): the defaults, except that the sign-in stand-in tells whether
 * an account is signed in (no licence check is made), and the engine is told the open tabs (prestart).
 */
public class PlatformInfoImpl extends PageFeatures.DefaultPageFeatures {
    @Override
    public boolean isPrestartEnabled() {
        return true;
    }

    @Override
    public boolean isSignedIn() {
        return SignInStandIn.isSignedIn();
    }
}
