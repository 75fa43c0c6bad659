/*
 * Runs the second seat-offer step by placing OfferSeatFragment into the contentContainer of the
 * shared activity_shareway_host layout.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.OfferSeatFragment;

/** Offering a seat, step 2 (the trip of step 1 in its extras). */
public class OfferSeatDetailSectionTwoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareway_host);
        // Only on a fresh start; after a recreation the fragment manager has already restored the
        // fragment, so adding again would stack a copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, OfferSeatFragment.newInstance())
                    .commit();
        }
    }
}
