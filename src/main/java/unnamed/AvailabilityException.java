/*
 * Wraps a map from each queried client cache key to its ConnectionResult and builds the exception
 * message from it. The message has one "name: result" label for every key, preceded by a sentence
 * chosen from whether any result's Aq() returned true.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Exception indicating which services are unavailable.
 */
public class AvailabilityException extends Exception {
    public final ContextViewMap<ClientCache<?>, ConnectionResult> connectionResults;

    public AvailabilityException(ContextViewMap<ClientCache<?>, ConnectionResult> connectionResults) {
        this.connectionResults = connectionResults;
    }

    @Override
    public String getMessage() {
        boolean allFinishedWithSuccess = true;

        List barrierLabels = new ArrayList();

        ClientCache<?> key;
        ConnectionResult connectionResult;
        // The update clause runs after each body, so a key's label is added only after its result
        // has been fetched and checked. Labels follow the key set's iteration order.
        for (Iterator iterator = this.connectionResults.keySet().iterator(); iterator.hasNext();
             barrierLabels.add(key.apiInfo.mName + ": " + connectionResult)) {
            key = (ClientCache<?>) iterator.next();
            connectionResult = this.connectionResults.get(key);
            if (connectionResult.Aq()) {
                allFinishedWithSuccess = false;
            }
        }

        StringBuilder sb = new StringBuilder();
        // The flag stays true only when no result's Aq() returned true, including for an empty
        // map, which yields just the "None" sentence and an empty join.
        if (allFinishedWithSuccess) {
            sb.append("None of the queried APIs are available. ");
        } else {
            sb.append("Some of the queried APIs are unavailable. ");
        }
        sb.append(TextUtils.join("; ", barrierLabels));
        return sb.toString();
    }
}
