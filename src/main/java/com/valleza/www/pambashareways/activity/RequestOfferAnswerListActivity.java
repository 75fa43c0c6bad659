package com.valleza.www.pambashareways.activity;

import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.RequestOfferAnswerFragment;

/** The passengers who asked to join one of my offers (extra "tripID" and the offer's summary). */
public class RequestOfferAnswerListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareway_host);
        // Added only on a fresh start. On recreation the fragment manager restores
        // RequestOfferAnswerFragment, so it is not stacked twice.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, RequestOfferAnswerFragment.newInstance())
                    .commit();
        }
    }
}
