package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Accepts a TLS peer whose certificate names {@link #hostname} (when set, in place of the host
 * connected to, e.g. when connecting by IP address) or one of the hostnames added.
 */
public class CustomHostnameVerifier implements HostnameVerifier {
    /** The name the certificate must carry; null checks the host connected to. */
    public String hostname;
    public final Set<String> hostnames = new LinkedHashSet<>();

    /**
     * Synchronized like verify, so a verify never sees a half-added batch.
     */
    public synchronized void addHostnames(String[] names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name != null && !name.isEmpty()) {
                // Lowercased with Locale.US so case folding is the same whatever the device
                // locale.
                hostnames.add(name.toLowerCase(Locale.US));
            }
        }
    }

    @Override
    public synchronized boolean verify(String host, SSLSession session) {
        X509Certificate certificate;
        try {
            Certificate[] chain = session.getPeerCertificates();
            // Only the leaf certificate is examined; the rest of the chain is not checked here.
            if (chain.length == 0 || !(chain[0] instanceof X509Certificate)) {
                return false;
            }
            certificate = (X509Certificate) chain[0];
        } catch (SSLException e) {
            return false;
        }
        // hostname replaces host. The added hostnames are tried only after that name fails.
        if (matches(hostname != null ? hostname : host, certificate)) {
            return true;
        }
        for (String name : hostnames) {
            if (matches(name, certificate)) {
                return true;
            }
        }
        return false;
    }

    /** True when a subject alternative name of {@code certificate} (DNS or IP) covers {@code host}. */
    public static boolean matches(String host, X509Certificate certificate) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        boolean ipAddress = host.matches("[0-9.]+") || host.indexOf(':') >= 0;
        Collection<List<?>> altNames;
        try {
            altNames = certificate.getSubjectAlternativeNames();
        } catch (CertificateParsingException e) {
            return false;
        }
        if (altNames == null) {
            return false;
        }
        for (List<?> entry : altNames) {
            if (entry == null || entry.size() < 2 || !(entry.get(1) instanceof String)) {
                continue;
            }
            // In X.509 GeneralName numbering, 2 is dNSName and 7 is iPAddress.
            int type = (Integer) entry.get(0);
            String name = ((String) entry.get(1)).toLowerCase(Locale.US);
            // IP addresses must match exactly, and wildcards apply only to DNS names. The subject
            // common name is never consulted.
            if (ipAddress ? type == 7 && name.equals(host) : type == 2 && matchesPattern(host, name)) {
                return true;
            }
        }
        return false;
    }

    /** Exact match, or "*.example.com" covering exactly one label left of "example.com". */
    public static boolean matchesPattern(String host, String pattern) {
        // A trailing root dot is dropped on both sides, so "a.example.com." matches
        // "a.example.com".
        if (host.endsWith(".")) {
            host = host.substring(0, host.length() - 1);
        }
        if (pattern.endsWith(".")) {
            pattern = pattern.substring(0, pattern.length() - 1);
        }
        if (!pattern.startsWith("*.")) {
            return host.equals(pattern);
        }
        String suffix = pattern.substring(1); // ".example.com"
        // Rejects a second '*' and a bare "*.com", whose suffix has no further dot.
        if (pattern.indexOf('*', 1) >= 0 || suffix.indexOf('.', 1) < 0 || !host.endsWith(suffix)) {
            return false;
        }
        String label = host.substring(0, host.length() - suffix.length());
        // "a.example.com" matches "*.example.com"; "example.com" and "b.a.example.com" do not.
        return !label.isEmpty() && label.indexOf('.') < 0;
    }
}
