package com.valleza.www.pambashareways.fragment;

import android.view.View;

import com.valleza.www.pambashareways.third_party.ContactHelper;

final class MainFragment$3 implements View.OnClickListener {
    final MainFragment owner;

    MainFragment$3(MainFragment paramMainFragment) {
        owner = paramMainFragment;
    }

    /**
     * Opens the contact screen for the fragment's context. The new instance is not used.
     */
    public final void onClick(View paramView) {
        new ContactHelper();
        ContactHelper.openContact(owner.getContext());

    }
}
