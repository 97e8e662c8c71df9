/*
 * Answers a proxy authentication challenge with the credentials of the first proxy configured for
 * the request's URL. It returns null, meaning no retry, when the response has no challenge, when
 * no proxy or username is configured, or when the request already carried a Proxy-Authorization
 * header. In the last two cases, if a proxy exists, it first reports the proxy's type, address,
 * port and the challenge realm to the native client. Otherwise it delegates to a basic or digest
 * authenticator, chosen by scheme.
 */
package unnamed;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.ProxySetting;

import java.util.List;

public class ProxySettingsAuthenticator implements HttpAuthenticator {
    @Override
    public Request intercept(HttpRoute route, HttpResponse httpResponse) {
        List<AuthChallenge> challenges = httpResponse.challenges();
        if (challenges.isEmpty()) {
            return null;
        }
        // Only the first challenge is considered.
        AuthChallenge challenge = challenges.get(0);
        ProxySetting[] proxyList = LemonUtilities.getProxyList(httpResponse.request.url.url);
        String authorization = httpResponse.request.headers.get("Proxy-Authorization");
        // A non-empty Proxy-Authorization header means the request already carried credentials, so
        // the stored ones are not sent again.
        if (proxyList.length <= 0 || proxyList[0].mUsername.isEmpty() || (authorization != null && !authorization.isEmpty())) {
            if (proxyList.length > 0) {
                BrowserClient.sInstance.onNeedProxyAuthenticationNativeCallback(proxyList[0].mType, proxyList[0].mAddress, proxyList[0].mPort, challenge.realm);
            }
            return null;
        }
        HttpAuthenticator proxyAuthenticator;
        String username = proxyList[0].mUsername;
        String password = proxyList[0].mPassword;
        // The scheme is lower-cased so matching ignores case; any scheme other than basic or
        // digest yields null.
        String scheme = challenge.scheme.toLowerCase();
        if (scheme.equals("basic")) {
            proxyAuthenticator = new ProxyAuthenticator(username, password);
        } else {
            proxyAuthenticator = scheme.equals("digest") ? new DigestProxyAuthenticator(username, password) : null;
        }
        return proxyAuthenticator != null ? proxyAuthenticator.intercept(route, httpResponse) : null;
    }
}
