/*
 * Client proxy for the UI-settings descriptor. Each of its five calls writes a single false flag
 * and sends it with zzb under its own transaction code: 1, 2, 3, 8 or 18. No reply data is read.
 */
package com.google.android.gms.maps.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.zzev;
import com.google.android.gms.internal.zzex;

public final class q
  extends zzev
  implements f_2
{
  q(IBinder binder)
  {
    super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
  }
  
  @Override
  public final void a()
    throws RemoteException
  {
    Parcel data = a_();
    // Every method sends false; none of them takes an argument, so the flag cannot be changed
    // through this class.
    zzex.zza(data, false);
    zzb(1, data);
  }
  
  @Override
  public final void b()
    throws RemoteException
  {
    Parcel data = a_();
    zzex.zza(data, false);
    zzb(2, data);
  }
  
  @Override
  public final void c()
    throws RemoteException
  {
    Parcel data = a_();
    zzex.zza(data, false);
    zzb(3, data);
  }
  
  @Override
  public final void d()
    throws RemoteException
  {
    Parcel data = a_();
    zzex.zza(data, false);
    // The codes are not consecutive: d() uses 8 and e() uses 18, which must match the remote
    // side's numbering.
    zzb(8, data);
  }
  
  @Override
  public final void e()
    throws RemoteException
  {
    Parcel data = a_();
    zzex.zza(data, false);
    zzb(18, data);
  }
}
