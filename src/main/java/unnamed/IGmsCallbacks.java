/*
 * Binder callback interface whose Stub decodes incoming transactions by code and routes them to
 * GmsClient.Callbacks, which the stub casts itself to. Code 1 reads a status, a binder and a
 * bundle, then calls onPostInitComplete. Code 2 reads an int and a bundle, ignores both and only
 * logs. Code 3 reads a status, a binder and connection info, stores the info on the client, then
 * calls onPostInitComplete with its Gra field. Any other code returns false without writing a
 * reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import com.google.android.gms.common.internal.zzb;

public interface IGmsCallbacks extends IInterface {
   public abstract static class Stub extends BinderBase implements IGmsCallbacks {
      public Stub() {
         super("com.google.android.gms.common.internal.IGmsCallbacks");
      }

      @Override
      public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
         if(code != 1) {
            GmsClient.Callbacks callbacks;
            if(code != 2) {
               if(code != 3) {
                  return false;
               }

               int statusCode = data.readInt();
               IBinder binder = data.readStrongBinder();
               zzb connectionInfo = ParcelHelper.readParcelable(data, zzb.CREATOR);
               // The casts assume every Stub instance is also a GmsClient.Callbacks.
               callbacks = (GmsClient.Callbacks)this;
               Preconditions.checkNotNull(callbacks.client, "onPostInitCompleteWithConnectionInfo can be called only once per call togetRemoteService");
               Preconditions.checkNotNull(connectionInfo);
               GmsClient.setConnectionInfo(callbacks.client, connectionInfo);
               callbacks.onPostInitComplete(statusCode, binder, connectionInfo.Gra);
            } else {
               data.readInt();
               Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
               callbacks = (GmsClient.Callbacks)this;
               Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
            }
         } else {
            int statusCode = data.readInt();
            IBinder binder = data.readStrongBinder();
            Bundle bundle = ParcelHelper.readParcelable(data, Bundle.CREATOR);
            ((GmsClient.Callbacks)this).onPostInitComplete(statusCode, binder, bundle);
         }

         // Each handled code writes a no-exception header before returning true.
         reply.writeNoException();
         return true;
      }
   }
}
