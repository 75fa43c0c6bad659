/*
 * Listener that is handed a circle model handle; ab turns incoming transaction 1 into a call of a.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface aa
  extends IInterface
{
  public abstract void a(com.google.android.gms.maps.model.a.e_2 circle)
    throws RemoteException;
}
