/*
 * Declares the creator-level calls. They return a model.a.b_2 and the a_2 camera-update factory,
 * create a d_2 from a wrapper and GoogleMapOptions or a c_2 from a wrapper alone, and pass a
 * wrapper with an int.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public abstract interface v
  extends IInterface
{
  public abstract com.google.android.gms.maps.model.a.b_2 b()
    throws RemoteException;
  
  /**
   * The returned a_2 has the proxy o, which sends transactions 9 and 10.
   */
  public abstract a_2 a()
    throws RemoteException;
  
  public abstract d_2 a(com.google.android.gms.b.a_2 wrapper, GoogleMapOptions options)
    throws RemoteException;
  
  public abstract c_2 a(com.google.android.gms.b.a_2 wrapper)
    throws RemoteException;
  
  public abstract void a(com.google.android.gms.b.a_2 wrapper, int value)
    throws RemoteException;
}
