/*
 * Client proxy for the camera-update factory descriptor. Each call writes its arguments into
 * a_()'s parcel in a fixed order and sends it with zza under a transaction code. It then reads a
 * strong binder from the reply, turns it into a wrapper through a_2.a_3.a, and recycles the reply.
 */
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzev;
import com.google.android.gms.internal.zzex;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class o
  extends zzev
  implements a_2
{
  o(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
  }
  
  @Override
  public final com.google.android.gms.b.a_2 a(LatLngBounds bounds)
    throws RemoteException
  {
    Parcel data = a_();
    zzex.zza(data, bounds);
    // Every bounds request carries the same int 60 after the bounds, and the remote side reads the
    // arguments in this order.
    data.writeInt(60);
    // Transaction 10 is the bounds variant; the LatLng variant below uses 9.
    Parcel reply = zza(10, data);
    com.google.android.gms.b.a_2 result = com.google.android.gms.b.a_2.a_3.a(reply.readStrongBinder());
    // The reply is recycled only after the binder has been read, since the wrapper no longer needs
    // the parcel.
    reply.recycle();
    return result;
  }
  
  @Override
  public final com.google.android.gms.b.a_2 a(LatLng latLng, float value)
    throws RemoteException
  {
    Parcel data = a_();
    zzex.zza(data, latLng);
    data.writeFloat(value);
    Parcel reply = zza(9, data);
    com.google.android.gms.b.a_2 result = com.google.android.gms.b.a_2.a_3.a(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
