package unnamed;

/**
 * Concrete subclass that adds nothing to BaseSignInCallbacks.
 */
public class SignInCallbacks extends BaseSignInCallbacks {
}
