/*
 * Converts between a wrapped object and a LatLng in both directions; proxy p sends these as
 * transactions 1 and 2.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract interface e_2
  extends IInterface
{
  public abstract LatLng a(com.google.android.gms.dynamic.IObjectWrapper wrapper)
    throws RemoteException;
  
  public abstract com.google.android.gms.dynamic.IObjectWrapper a(LatLng latLng)
    throws RemoteException;
}
