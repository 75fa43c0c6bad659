/*
 * Wraps one Intent fixed to the com.google.android.gms package for a given action. Subclasses add
 * extras to it. a(Activity) copies the activity's primary colours into it, makes two calls on
 * com.google.android.gms.common.b_2 and returns the same Intent object.
 */
package com.google.android.gms.location.places.a;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.TypedValue;

import com.google.android.gms.common.d_2;

public class c_2
{
  /**
   * Every call to a(Activity) returns and changes this same instance, so extras build up across
   * calls rather than being reset.
   */
  protected final Intent a;
  
  public c_2(String action)
  {
    this.a = new Intent(action);
    // Setting the package makes only components in com.google.android.gms able to resolve this
    // Intent.
    this.a.setPackage("com.google.android.gms");
  }
  
  protected Intent a(Activity activity)
    throws d_2, com.google.android.gms.common.c_2
  {
    Resources.Theme theme = activity.getTheme();
    TypedValue primaryColor = new TypedValue();
    TypedValue primaryColorDark = new TypedValue();
    // Pass the activity's theme colours on unless they were set explicitly.
    if ((theme.resolveAttribute(android.R.attr.colorPrimary, primaryColor, true)) && (!this.a.hasExtra("primary_color"))) {
      this.a.putExtra("primary_color", primaryColor.data);
    }
    if ((theme.resolveAttribute(android.R.attr.colorPrimaryDark, primaryColorDark, true)) && (!this.a.hasExtra("primary_color_dark"))) {
      this.a.putExtra("primary_color_dark", primaryColorDark.data);
    }
    // If either call throws, the colour extras already added stay on the Intent.
    com.google.android.gms.common.b_2.a();
    com.google.android.gms.common.b_2.c(activity);
    return this.a;
  }
}
