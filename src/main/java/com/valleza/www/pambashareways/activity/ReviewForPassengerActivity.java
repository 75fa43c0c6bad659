/*
 * Hosts the passenger's review screen by placing ReviewPassengerFragment into the contentContainer
 * of the shared activity_shareway_host layout.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.ReviewPassengerFragment;

/** A passenger rates the driver of a trip (extra "tripID"). */
public class ReviewForPassengerActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareway_host);
        // Only on a fresh start; after a recreation the fragment manager restores the fragment,
        // and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ReviewPassengerFragment.newInstance())
                    .commit();
        }
    }
}
