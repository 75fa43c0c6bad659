/*
 * Stand-in for LocalizationActivity (com.akexorcist:localizationactivity 1.2.2, not served): the
 * AppCompatActivity base of every screen. The app picks and stores its language itself (see
 * BaseActivity.attachBaseContext), so this base only has to be an AppCompatActivity.
 */
package com.akexorcist.localizationactivity;

import android.support.v7.app.AppCompatActivity;

public abstract class LocalizationActivity extends AppCompatActivity {
}
