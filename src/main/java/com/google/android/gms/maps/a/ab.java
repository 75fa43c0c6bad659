/*
 * Binder stub registered under the circle-click listener descriptor. For transaction 1 it rebuilds
 * a circle handle from the sent binder and passes it to a. A successful call is answered with an
 * empty no-exception reply.
 */
package com.google.android.gms.maps.a;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzew;

public abstract class ab
  extends zzew
  implements aa
{
  public ab()
  {
    attachInterface(this, "com.google.android.gms.maps.internal.IOnCircleClickListener");
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // When zzew's zza reports the transaction handled, the switch is skipped.
    if (zza(code, data, reply, flags)) {
      return true;
    }
    switch (code)
    {
    case 1: 
      a(com.google.android.gms.maps.model.a.f_2.a(data.readStrongBinder()));
      reply.writeNoException();
      return true;
    // Returning false for an unknown code tells Binder the transaction was not handled.
    default: 
      return false;
    }
  }
}
