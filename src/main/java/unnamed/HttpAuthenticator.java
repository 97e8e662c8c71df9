package unnamed;

/**
 * Answers an authentication challenge (a 401 or 407 response) with a request carrying
 * credentials, or null to give up.
 */
public interface HttpAuthenticator {
    /**
     * route tells which proxy, if any, issued the challenge.
     */
    Request intercept(HttpRoute route, HttpResponse response);
}
