package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * One challenge of a WWW-Authenticate or Proxy-Authenticate header: its scheme and parameters.
 */
public final class AuthChallenge {
    public final String scheme;
    /** The realm parameter, or null. */
    public final String realm;
    /** All parameters, names in lower case. */
    public final Map<String, String> params;

    public AuthChallenge(String scheme, Map<String, String> params) {
        this.scheme = scheme;
        this.params = Collections.unmodifiableMap(params);
        // Read from the map as passed, so the key must already be lower-case "realm". It is null
        // when absent.
        this.realm = params.get("realm");
    }

    @Override
    public String toString() {
        return scheme + " " + params;
    }
}
