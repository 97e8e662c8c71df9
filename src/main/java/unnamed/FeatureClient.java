/*
 * Abstract GmsClient that subclasses complete by returning the Feature array for a given connected
 * client.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public abstract class FeatureClient extends GmsClient {
    public FeatureClient(int minVersion) {
        super(minVersion);
    }

    public abstract Feature[] getFeatures(ApiManager.ConnectedClient<?> clientApiOptions);
}
