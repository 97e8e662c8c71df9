package unnamed;

/**
 * Base of the sign-in callbacks ({@link SignInCallbacks}).
 */
public interface BaseSignInCallbacks {
}
