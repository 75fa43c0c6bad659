package com.valleza.www.pambashareways.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.valleza.www.pambashareways.AppResources;
import com.valleza.www.pambashareways.fragment.SplashFragment;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Hosts SplashFragment full screen with the shared default font.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AppResources.layout.activity_splash);

        applyDefaultFont();

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().a()
                    .a(AppResources.id.contentContainer, SplashFragment.newInstance())
                    .d();
        }
    }
}
