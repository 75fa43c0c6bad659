/*
 * Declares a delegate with the same k-callback, Bundle and no-argument calls as c_2, except that
 * it has no creation call. Instead, e() returns a wrapper with no arguments.
 */
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface d_2
  extends IInterface
{
  /**
   * As in c_2, the k callback later receives a b_2 delegate through stub l.
   */
  public abstract void a(k callback)
    throws RemoteException;
  
  /**
   * Unlike c_2, this delegate hands out its wrapper through e() instead of a three-argument call.
   */
  public abstract com.google.android.gms.b.a_2 e()
    throws RemoteException;
  
  public abstract void a(Bundle bundle)
    throws RemoteException;
  
  public abstract void a()
    throws RemoteException;
  
  public abstract void b()
    throws RemoteException;
  
  public abstract void c()
    throws RemoteException;
  
  public abstract void d()
    throws RemoteException;
  
  public abstract void b(Bundle bundle)
    throws RemoteException;
  
  public abstract void f()
    throws RemoteException;
  
  public abstract void g()
    throws RemoteException;
}
