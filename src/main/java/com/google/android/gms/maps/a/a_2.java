/*
 * Declares two Binder calls that each return a wrapped camera update: one built from a
 * LatLngBounds, one from a LatLng plus a float. The proxy sends them as transactions 10 and 9.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Binder interface whose methods return com.google.android.gms.dynamic.IObjectWrapper wrappers. o is its proxy.
 */
public abstract interface a_2 extends IInterface
{
  public abstract com.google.android.gms.dynamic.IObjectWrapper a(LatLngBounds bounds)
    throws RemoteException;
  
  /**
   * o writes value as a float immediately after latLng.
   */
  public abstract com.google.android.gms.dynamic.IObjectWrapper a(LatLng latLng, float value)
    throws RemoteException;
}
