package unnamed;

import java.security.cert.X509Certificate;

/**
 * Finds the trusted certificate that signed a given one, or null ({@link CertificateStore}).
 */
public interface TrustRootIndex {
    /**
     * Given the certificate whose signer is sought; a null result means no trusted signer is
     * known.
     */
    X509Certificate findIssuer(X509Certificate certificate);
}
