/*
 * Binder stub registered under the cancelable-callback descriptor. Transaction 1 calls a(), and
 * transaction 2 is accepted without any call. Both fall through to a shared no-exception reply.
 */
package com.google.android.gms.maps.a;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzew;

public abstract class u
  extends zzew
  implements t
{
  public u()
  {
    attachInterface(this, "com.google.android.gms.maps.internal.ICancelableCallback");
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // zzew's zza gets the transaction first and ends it when it returns true.
    if (zza(code, data, reply, flags)) {
      return true;
    }
    switch (code)
    {
    case 1: 
      a();
      break;
    case 2: 
      // Acknowledged without invoking a callback.
      break;
    default: 
      // Only unknown codes skip the reply and return false.
      return false;
    }
    reply.writeNoException();
    return true;
  }
}
