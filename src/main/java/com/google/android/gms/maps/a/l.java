/*
 * Binder stub registered under the map-ready callback descriptor. On transaction 1 it reads a
 * binder and resolves it to a b_2 map delegate. A delegate in the same process is used directly;
 * otherwise x is built around the binder. The result, or null, is passed to a.
 */
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzew;

public abstract class l
  extends zzew
  implements k
{
  public l()
  {
    attachInterface(this, "com.google.android.gms.maps.internal.IOnMapReadyCallback");
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // zzew's zza is tried first and ends the call when it returns true.
    if (zza(code, data, reply, flags)) {
      return true;
    }
    switch (code)
    {
    case 1: 
      IBinder binder = data.readStrongBinder();
      b_2 delegate;
      // A null binder produces a null delegate that is still passed to a, so implementations must
      // accept null.
      if (binder == null) {
        delegate = null;
      } else {
        // Use the local implementation if there is one, otherwise wrap the remote binder.
        IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
        // The instanceof test also covers a local interface that is not a b_2, which then falls
        // back to x.
        delegate = local instanceof b_2 ? (b_2) local : new x(binder);
      }
      a(delegate);
      reply.writeNoException();
      return true;
    default: 
      return false;
    }
  }
}
