/*
 * Stand-in for LocalizationActivity (com.akexorcist:localizationactivity 1.2.2, not served): the
 * AppCompatActivity base of every screen. The app picks and stores its language itself (see
 * BaseActivity.attachBaseContext); this base keeps the language chosen through applyLanguage and
 * recreates a screen whose language is no longer the chosen one, so it shows in that language.
 */
package com.akexorcist.localizationactivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import java.util.Locale;

public abstract class LocalizationActivity extends AppCompatActivity {
    private static final String PREFS = "localization_activity";
    private static final String KEY_LANGUAGE = "language";

    /** The chosen language when this screen was created; null when none was ever chosen. */
    private String createdLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createdLanguage = storedLanguage(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * A screen created under another language (for example one left below the screen where the
     * language was changed) is recreated when it comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String chosen = storedLanguage(this);
        if (chosen != null && !chosen.equals(createdLanguage)) {
            recreateInLanguage();
        }
    }

    /**
     * Keeps the language (a code such as "th" or "en"), makes it the default locale, and recreates
     * this screen when that changes its language.
     */
    public void applyLanguage(String language) {
        if (language == null || language.isEmpty()) {
            return;
        }
        getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_LANGUAGE, language).apply();
        Locale.setDefault(new Locale(language));
        if (!language.equals(createdLanguage)) {
            recreateInLanguage();
        }
    }

    /**
     * The screen is recreated once the current event is over, as the platform does; a screen that
     * has been finished by then is left to close.
     */
    private void recreateInLanguage() {
        createdLanguage = storedLanguage(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    recreate();
                }
            }
        });
    }

    private static String storedLanguage(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_LANGUAGE, null);
    }
}
