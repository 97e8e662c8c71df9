/*
 * Answers a proxy challenge by copying the response's request with a Proxy-Authorization header
 * holding Basic credentials: "username:password" encoded as ISO-8859-1 bytes, then base64.
 */
package unnamed;

public class ProxyAuthenticator implements HttpAuthenticator {
    public final String mUsername;
    public final String mPassword;

    public ProxyAuthenticator(String username, String password) {
        this.mUsername = username;
        this.mPassword = password;
    }

    @Override
    public Request intercept(HttpRoute route, HttpResponse response) {
        Request r = response.request;
        String credentials = "Basic " + ByteString.encodeString(this.mUsername + ":" + this.mPassword, Util.ISO_8859_1).base64();
        Request.Builder builder = r.newBuilder();
        builder.header("Proxy-Authorization", credentials);
        return builder.build();
    }
}
