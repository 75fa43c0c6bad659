/*
 * Binder stub registered under the map-loaded callback descriptor. Transaction 1 calls a() and
 * replies with no exception. zzew's zza gets the first chance at every transaction.
 */
package com.google.android.gms.maps.a;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzew;

public abstract class j
  extends zzew
  implements i
{
  public j()
  {
    attachInterface(this, "com.google.android.gms.maps.internal.IOnMapLoadedCallback");
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // A transaction that zzew's zza handles never reaches the switch.
    if (zza(code, data, reply, flags)) {
      return true;
    }
    switch (code)
    {
    case 1: 
      a();
      reply.writeNoException();
      return true;
    default: 
      // Unknown codes return false without writing a reply.
      return false;
    }
  }
}
