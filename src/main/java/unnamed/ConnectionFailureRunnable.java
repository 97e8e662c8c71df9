/*
 * When run, tells the connector's listener that connecting failed by passing it a new
 * ConnectionResult with status code 4.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureRunnable implements Runnable {



	public final ServiceConnector owner;

	public ConnectionFailureRunnable(ServiceConnector connector)
	{
		owner = connector;
	}

	public final void run()
	{
		MarkerInterface markerinterface = ServiceConnector.getListener(owner);
		// The listener is cast to ServiceClient.ConnectionCallback below, so any other listener
		// type throws ClassCastException.
		ConnectionResult connectionresult = new ConnectionResult(4, null, null);
		((ServiceClient.ConnectionCallback) markerinterface).onConnectionResult(connectionresult);
	}
	
}
