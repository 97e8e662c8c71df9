/*
 * Declares a single-method callback that receives a Play services ConnectionResult, so a lambda
 * can implement it.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailureListener {
	void onConnectionFailed(final ConnectionResult connectionResult);
}
