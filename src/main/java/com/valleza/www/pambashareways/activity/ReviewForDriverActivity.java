/*
 * Hosts the driver's review screen by placing ReviewDriverFragment into the contentContainer of
 * the shared activity_shareway_host layout.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.ReviewDriverFragment;

/** The driver rates the passengers of a trip (extra "tripID"). */
public class ReviewForDriverActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareway_host);
        // Only on a fresh start; after a recreation the restored fragment is already attached, so
        // another add would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ReviewDriverFragment.newInstance())
                    .commit();
        }
    }
}
