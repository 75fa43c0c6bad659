/*
 * Declares the map-delegate calls made over Binder. Circles, markers and polylines are added from
 * option objects, and each call returns a model handle. Other calls fetch the f_2 and e_2
 * sub-delegates, pass wrapped objects, and register listener stubs. Those stubs are ab for
 * circles, j for i, and n for m.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public abstract interface b_2
  extends IInterface
{
  /**
   * The t callback is dispatched by u: transaction 1 calls its a() and transaction 2 only
   * acknowledges.
   */
  public abstract void a(com.google.android.gms.b.a_2 wrapper, t callback)
    throws RemoteException;
  
  public abstract void a()
    throws RemoteException;
  
  public abstract com.google.android.gms.maps.model.a.e_2 a(CircleOptions options)
    throws RemoteException;
  
  public abstract com.google.android.gms.maps.model.a.h a(MarkerOptions options)
    throws RemoteException;
  
  public abstract com.google.android.gms.maps.model.a.a_2 a(PolylineOptions options)
    throws RemoteException;
  
  /**
   * q is a proxy for f_2, and each of its calls sends a single false flag.
   */
  public abstract f_2 c()
    throws RemoteException;
  
  /**
   * p is the proxy for this e_2, which converts between wrappers and LatLng values.
   */
  public abstract e_2 d()
    throws RemoteException;
  
  /**
   * a(wrapper) and b(wrapper) share a signature and differ only in name, so callers must pick the
   * right one.
   */
  public abstract void a(com.google.android.gms.b.a_2 wrapper)
    throws RemoteException;
  
  public abstract void b(com.google.android.gms.b.a_2 wrapper)
    throws RemoteException;
  
  public abstract void a(aa listener)
    throws RemoteException;
  
  /**
   * The i callback is received through stub j, which calls its a() on transaction 1.
   */
  public abstract void a(i callback)
    throws RemoteException;
  
  /**
   * The m listener returns a boolean, which stub n writes back into the reply.
   */
  public abstract void a(m listener)
    throws RemoteException;
  
  public abstract void b()
    throws RemoteException;
}
