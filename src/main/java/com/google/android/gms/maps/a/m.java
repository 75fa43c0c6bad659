/*
 * Marker listener that returns a boolean for each marker handle; stub n sends that boolean back to
 * the caller.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface m
  extends IInterface
{
  public abstract boolean a(com.google.android.gms.maps.model.a.h marker)
    throws RemoteException;
}
