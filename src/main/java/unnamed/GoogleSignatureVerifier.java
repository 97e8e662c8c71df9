/*
 * Checks whether an installed package is signed by one of a fixed set of trusted certificates,
 * through a lazily created process-wide singleton. getInstance initializes the certificate store
 * before it builds the first instance. isGoogleSigned tries the first certificate, then the full
 * list, and accepts a full-list match only when debug certificates are honored.
 * findMatchingSignature does the byte comparison and rejects any package that does not carry
 * exactly one signature.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

public class GoogleSignatureVerifier {
    public static GoogleSignatureVerifier instance;
    public final Context mContext;

    public GoogleSignatureVerifier(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        mContext = context.getApplicationContext();
    }

    // without test keys only the first certificate is accepted
    public static boolean matchesSignature(PackageInfo packageInfo, boolean z) {
        boolean matches = false;
        if (packageInfo != null && packageInfo.signatures != null) {
            matches = (z ? findMatchingSignature(packageInfo, TrustedCertificates.CERTIFICATES) : findMatchingSignature(packageInfo, new CertData[]{TrustedCertificates.CERTIFICATES[0]})) != null;
        }
        return matches;
    }

    public static GoogleSignatureVerifier getInstance(Context context) {
        QueryUtils.checkNotNull(context);
        // The class lock makes creation happen once even when threads race, and the certificate
        // store is initialized before the instance is built.
        synchronized (GoogleSignatureVerifier.class) {
            if (instance == null) {
                CertificatesInitializer.initialize(context);
                instance = new GoogleSignatureVerifier(context);
            }
        }
        return instance;
    }

    public boolean isGoogleSigned(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return false;
        }
        // A match on the first certificate alone is accepted with no further checks.
        if (matchesSignature(packageInfo, false)) {
            return true;
        }
        // Reaching here means only a certificate after the first matched, which counts only when
        // debug certificates are honored for this context.
        if (matchesSignature(packageInfo, true)) {
            if (PlayServicesUtil.honorsDebugCertificates(mContext)) {
                return true;
            }
            Log.w("GoogleSignatureVerifier", "Test-keys aren't accepted on this build.");
            return false;
        }
        return false;
    }

    public static CertData findMatchingSignature(PackageInfo packageInfo, CertData... signatures) {
        if (packageInfo.signatures == null) {
            return null;
        }
        // An empty array and an array with several signatures both give null, so a multi-signer
        // package never matches.
        if (packageInfo.signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        }
        ByteArrayCertData certData = new ByteArrayCertData(packageInfo.signatures[0].toByteArray());
        // Returns the first trusted entry equal to the package's certificate bytes, so array order
        // decides which entry is reported.
        for (int i = 0; i < signatures.length; i++) {
            if (signatures[i].equals(certData)) {
                return signatures[i];
            }
        }
        return null;
    }
}
