/*
 * Builds the Intent that opens the place-autocomplete screen, and reads that screen's result back
 * from the Intent it returns. The nested builder a_3 starts from c_2's Intent, which is fixed to
 * the com.google.android.gms package, and adds constant extras. An optional filter can be set
 * before a(Activity) returns the finished Intent. The two static readers check both arguments,
 * then pull the "selected_place" or "status" extra out of the result Intent with the matching
 * CREATOR.
 */
package com.google.android.gms.location.places.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.d_2;
import com.google.android.gms.common.internal.ap;
import com.google.android.gms.internal.zzbgq;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.e_2;
import com.google.android.gms.location.places.internal.PlaceEntity;

public final class a_2
  extends b_2
{
  /**
   * context is only passed to the check and is not otherwise used to read the place.
   */
  public static e_2 a(Context context, Intent intent)
  {
    ap.a(intent, "intent must not be null");
    ap.a(context, "context must not be null");
    return zzbgq.zza(intent, "selected_place", PlaceEntity.CREATOR);
  }
  
  public static Status b(Context context, Intent intent)
  {
    ap.a(intent, "intent must not be null");
    ap.a(context, "context must not be null");
    return zzbgq.zza(intent, "status", Status.CREATOR);
  }
  
  public static final class a_3
    extends c_2
  {
    public a_3()
    {
      // The super call must come first because it creates the Intent that the following putExtra
      // calls fill.
      super("com.google.android.gms.location.places.ui.AUTOCOMPLETE");
      this.a.putExtra("gmscore_client_jar_version", com.google.android.gms.common.b_2.a);
      this.a.putExtra("mode", 1);
      this.a.putExtra("origin", 2);
    }
    
    @Override
    public final Intent a(Activity activity)
      throws d_2, com.google.android.gms.common.c_2
    {
      return super.a(activity);
    }
    
    public final a_3 a(AutocompleteFilter filter)
    {
      // A null filter removes any filter set earlier, so reusing one builder does not carry an old
      // filter into the next launch.
      if (filter != null) {
        this.a.putExtra("filter", filter);
      } else {
        this.a.removeExtra("filter");
      }
      return this;
    }
  }
}
