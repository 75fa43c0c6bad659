/*
 * A single no-argument callback; stub j calls it on transaction 1.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface i
  extends IInterface
{
  public abstract void a()
    throws RemoteException;
}
