package unnamed;

/**
 * The sign-in callbacks that SignInCallbacksStub implements; it adds nothing to BaseSignInCallbacks.
 */
public interface SignInCallbacks extends BaseSignInCallbacks {
}
