/*
 * Binder stub registered under the marker-click listener descriptor. On transaction 1 it rebuilds
 * a marker handle, calls a, and returns the boolean result in the reply.
 */
package com.google.android.gms.maps.a;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzew;
import com.google.android.gms.internal.zzex;

public abstract class n
  extends zzew
  implements m
{
  public n()
  {
    attachInterface(this, "com.google.android.gms.maps.internal.IOnMarkerClickListener");
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    if (zza(code, data, reply, flags)) {
      return true;
    }
    switch (code)
    {
    case 1: 
      // The handle is created from the incoming strong binder through model.a.i.a before the
      // listener runs.
      boolean handled = a(com.google.android.gms.maps.model.a.i.a(data.readStrongBinder()));
      reply.writeNoException();
      // The boolean is written after the no-exception header, because the caller reads the
      // exception status first and the result second.
      zzex.zza(reply, handled);
      return true;
    default: 
      return false;
    }
  }
}
