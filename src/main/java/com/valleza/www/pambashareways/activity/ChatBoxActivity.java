/*
 * Shows a conversation by placing ChatBoxFragment into the contentContainer of the shared
 * activity_shareway_host layout.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.fragment.ChatBoxFragment;

/** A conversation (extra "contactEmail": the other user). */
public class ChatBoxActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareway_host);
        // Only on a fresh start; after a recreation the fragment manager restores the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChatBoxFragment.newInstance())
                    .commit();
        }
    }
}
