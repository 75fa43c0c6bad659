/*
 * Sign-up screen that publishes itself as the shared AppContext context and then shows
 * SignUpFragment in its content container, adding the fragment only on first creation.
 */
package com.valleza.www.pambashareways.activity;

import android.content.Context;
import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.SignUpFragment;
import com.valleza.www.pambashareways.manager.AppContext;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SignupActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView and the fragment transaction, so the shared field already
        // points at this activity when those run.
        AppContext.getInstance().context = this;

        setContentView(R.layout.activity_signup);

        applyDefaultFont();

        // After recreation the FragmentManager restores SignUpFragment itself, so it is added only
        // when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SignUpFragment.newInstance())
                    .commit();
        }
    }
}
