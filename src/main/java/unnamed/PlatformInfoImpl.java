package unnamed;

import com.fenvoro.lemonade.LemonUtilities;

/**
 * What this build of the app offers, installed as the one platform-info object
 * ({@link LemonUtilities#getHelper()}): the defaults, so no account is signed in (no licence or
 * sign-in service is reachable from this build).
 */
public class PlatformInfoImpl extends PageFeatures.DefaultPageFeatures {
}
