/*
 * Declares a delegate that is created from a wrapper, GoogleMapOptions and a Bundle. It takes a k
 * callback, exchanges Bundles, and returns a wrapper from two wrappers and a Bundle. It also has
 * seven no-argument calls, a() through g(). Stub l is a k implementation and delivers a b_2 map
 * delegate to it.
 */
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public abstract interface c_2
  extends IInterface
{
  /**
   * The k callback later gets a b_2 delegate, or null, through l's transaction 1.
   */
  public abstract void a(k callback)
    throws RemoteException;
  
  public abstract void a(com.google.android.gms.b.a_2 wrapper, GoogleMapOptions options, Bundle bundle)
    throws RemoteException;
  
  public abstract void a(Bundle bundle)
    throws RemoteException;
  
  /**
   * Returns a new wrapper built from the two wrappers and the Bundle.
   */
  public abstract com.google.android.gms.b.a_2 a(com.google.android.gms.b.a_2 first, com.google.android.gms.b.a_2 second, Bundle bundle)
    throws RemoteException;
  
  public abstract void a()
    throws RemoteException;
  
  public abstract void b()
    throws RemoteException;
  
  public abstract void c()
    throws RemoteException;
  
  public abstract void d()
    throws RemoteException;
  
  public abstract void e()
    throws RemoteException;
  
  /**
   * Apart from a(Bundle), this is the only call that takes a Bundle; both pass state across the
   * Binder.
   */
  public abstract void b(Bundle bundle)
    throws RemoteException;
  
  public abstract void f()
    throws RemoteException;
  
  public abstract void g()
    throws RemoteException;
}
