/*
 * Hosts InsertNewUserFragment in the shared activity_shareway_host layout and calls
 * applyDefaultFont after the layout is set.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.InsertNewUserFragment;

/** The first-login details (InsertNewUserFragment) shown after a sign-in whose check_detail is "0". */
public class InsertNewUserDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareway_host);
        applyDefaultFont();
        // Only on a fresh start, so a recreated activity keeps its restored fragment instead of
        // adding a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, InsertNewUserFragment.newInstance())
                    .commit();
        }
    }
}
