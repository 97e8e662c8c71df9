/*
 * Groups certificates by subject name and finds a certificate's issuer among them. The constructor
 * fills the map once, and findIssuer only reads it. findIssuer takes the candidates filed under
 * the certificate's issuer name and returns the first whose public key verifies its signature.
 * Equality and hashing both go through the map, so stores holding the same certificates per
 * subject are equal whatever order they were passed in.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateStore implements TrustRootIndex {
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();
    public CertificateStore(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set<X509Certificate> set = this.certsBySubject.get(subject);
            if (set == null) {
                // The LinkedHashSet keeps candidates in argument order and stores an equal
                // certificate passed twice only once.
                set = new LinkedHashSet<>(1);
                this.certsBySubject.put(subject, set);
            }

            set.add(certificate);
        }

    }

    @Override
    public X509Certificate findIssuer(X509Certificate certificate) {
        Set<X509Certificate> candidates = this.certsBySubject.get(certificate.getIssuerX500Principal());
        if (candidates == null) {
            return null;
        } else {
            Iterator<X509Certificate> iterator = candidates.iterator();

            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                X509Certificate candidate = iterator.next();
                PublicKey publicKey = candidate.getPublicKey();

                // Any exception from verify, such as a signature mismatch or an unusable key,
                // moves on to the next candidate; null comes back only after all fail.
                try {
                    certificate.verify(publicKey);
                    return candidate;
                } catch (Exception e) {
                }
            } while(true);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return other instanceof CertificateStore ? ((CertificateStore) other).certsBySubject.equals(this.certsBySubject) : false;
        }
    }

    @Override
    public int hashCode() {
        return this.certsBySubject.hashCode();
    }
}
