/*
 * Click handler for the main screen's pay button. It stores the MainFragment and, on each click,
 * passes that fragment's current context to ContactHelper.openContact.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

import com.valleza.www.pambashareways.third_party.ContactHelper;

final class MainPayClickListener implements View.OnClickListener {
    final MainFragment owner;

    MainPayClickListener(MainFragment fragment) {
        owner = fragment;
    }

    /**
     * Opens the contact screen for the fragment's context. The new instance is not used.
     */
    public final void onClick(View view) {
        new ContactHelper();
        ContactHelper.openContact(owner.getContext());

    }
}
