/*
 * Caches availability codes per minimum version and asks the wrapped checker only on a cache miss.
 * A version with no cached code is treated as available (0) when a higher version is already
 * cached as 0; otherwise the checker is queried. Either way the result is stored under the
 * requested version, so later calls return it directly.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

public class PlayServicesAvailabilityChecker {
    public ApiAvailability availabilityChecker;
    public final SparseIntArray errorCodeCache;

    public PlayServicesAvailabilityChecker(ApiAvailability availabilityChecker) {
        this.errorCodeCache = new SparseIntArray();
        QueryUtils.checkNotNull(availabilityChecker);
        this.availabilityChecker = availabilityChecker;
    }

    public int getAvailabilityCode(Context context, ApiBase.Client client) {
        int googlePlayServicesNotAvailable = -1;
        QueryUtils.checkNotNull(context);
        QueryUtils.checkNotNull(client);
        ApiClientImpl clientImpl = (ApiClientImpl) client;
        int key = client.getMinVersion();
        // -1 marks an absent key, because SparseIntArray needs a default value.
        int i = this.errorCodeCache.get(key, -1);
        if (i != -1) {
            googlePlayServicesNotAvailable = i;
        } else {
            // a higher version already known to be available covers this one
            for (int i2 = 0; i2 < this.errorCodeCache.size(); i2++) {

                int keyAt = this.errorCodeCache.keyAt(i2);
                // Example: with 12 cached as 0, a request for 10 returns 0 without a query, while
                // a request for 14 still queries.
                if (keyAt > key && this.errorCodeCache.get(keyAt) == 0) {
                    googlePlayServicesNotAvailable = 0;
                    break;
                }
            }
            if (googlePlayServicesNotAvailable == -1) {
                googlePlayServicesNotAvailable = this.availabilityChecker.isGooglePlayServicesAvailable(context, key);
            }
            this.errorCodeCache.put(key, googlePlayServicesNotAvailable);
        }
        return googlePlayServicesNotAvailable;
    }
}
