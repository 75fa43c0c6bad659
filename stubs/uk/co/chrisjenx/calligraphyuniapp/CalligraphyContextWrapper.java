/*
 * Stand-in for the app's own variant of Calligraphy's CalligraphyContextWrapper (package
 * calligraphyuniapp, not published): wrap(context, locale) gives a context whose resources follow
 * the chosen locale. Fonts are applied by ViewPump and Calligraphy 3 (see BaseActivity).
 */
package uk.co.chrisjenx.calligraphyuniapp;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import java.util.Locale;

public final class CalligraphyContextWrapper {
    private CalligraphyContextWrapper() {
    }

    public static ContextWrapper wrap(Context base, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(base.createConfigurationContext(configuration));
    }
}
