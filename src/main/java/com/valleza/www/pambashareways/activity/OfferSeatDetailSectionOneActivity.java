/*
 * Runs the first seat-offer step by placing OfferSeatDetailFragment into the contentContainer of
 * the shared activity_shareway_host layout.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.OfferSeatDetailFragment;

/** Offering a seat, step 1. */
public class OfferSeatDetailSectionOneActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareway_host);
        // Only on a fresh start; after a recreation the fragment manager restores the fragment, so
        // a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, OfferSeatDetailFragment.newInstance())
                    .commit();
        }
    }
}
