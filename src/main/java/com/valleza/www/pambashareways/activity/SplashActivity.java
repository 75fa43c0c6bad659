/*
 * Splash screen with no title bar that shows SplashFragment in its content container, adding it
 * only on first creation so a restored fragment is not duplicated.
 */
package com.valleza.www.pambashareways.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.SplashFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy applies fontPath fonts only through this wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        applyDefaultFont();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SplashFragment.newInstance())
                    .commit();
        }
    }
}
