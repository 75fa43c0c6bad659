/*
 * Base activity that installs the app's default Calligraphy font; subclasses call applyDefaultFont
 * from their own single-argument onCreate, because the overload below runs only for activities
 * that persist across reboots.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import com.valleza.www.pambashareways.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public abstract class BaseActivity extends AppCompatActivity {

    protected final void applyDefaultFont()
    {
        // Sets Calligraphy's process-wide default; a fontPath attribute in a layout still
        // overrides it for that view.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                        .setDefaultFontPath(getResources().getString(R.string.scb_font_main))
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        applyDefaultFont();
    }
}
