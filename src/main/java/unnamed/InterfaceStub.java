/*
 * A binder base class that registers itself under the given descriptor and passes each transaction
 * Binder does not handle to handleTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
	public InterfaceStub(String descriptor)
	{
		this.attachInterface(this, descriptor);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	// handleTransaction is called during the onTransact if the base class did not handle the transaction
	public boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
		throw null;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	throws RemoteException {
		boolean handled = false;
		
		// Codes above 0x00ffffff (LAST_CALL_TRANSACTION) go to Binder's own handling. For user
		// codes, the caller's interface token is checked against this descriptor first, and
		// enforceInterface throws if it does not match.
		if (code > 0x00ffffff)
		{
			handled = super.onTransact(code, data, reply, flags);
		}
		else
		{
			data.enforceInterface(this.getInterfaceDescriptor());
		}
		
		if (handled)
		{
			return true;
		}
		else
		{
			return handleTransaction(code, data, reply, flags);
		}
	}	
}
