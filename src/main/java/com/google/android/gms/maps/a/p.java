/*
 * Client proxy for the projection descriptor. Transaction 1 sends a wrapper and reads back a
 * LatLng parcelable. Transaction 2 sends a LatLng and reads back a binder, which it turns into a
 * wrapper.
 */
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzev;
import com.google.android.gms.internal.zzex;
import com.google.android.gms.maps.model.LatLng;

public final class p
  extends zzev
  implements e_2
{
  p(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
  }
  
  @Override
  public final LatLng a(com.google.android.gms.b.a_2 wrapper)
    throws RemoteException
  {
    Parcel data = a_();
    // The wrapper is written with zzex.zza, the same helper used for parcelables elsewhere.
    zzex.zza(data, wrapper);
    Parcel reply = zza(1, data);
    // LatLng.CREATOR rebuilds the point from the reply before the reply is recycled.
    LatLng latLng = zzex.zza(reply, LatLng.CREATOR);
    reply.recycle();
    return latLng;
  }
  
  @Override
  public final com.google.android.gms.b.a_2 a(LatLng latLng)
    throws RemoteException
  {
    Parcel data = a_();
    zzex.zza(data, latLng);
    Parcel reply = zza(2, data);
    // The returned binder is turned into a wrapper through a_2.a_3.a, as in o.
    com.google.android.gms.b.a_2 result = com.google.android.gms.b.a_2.a_3.a(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
