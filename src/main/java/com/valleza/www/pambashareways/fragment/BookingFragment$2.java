package com.valleza.www.pambashareways.fragment;

import android.view.View;

import com.valleza.www.pambashareways.third_party.ContactHelper;

final class BookingFragment$2 implements View.OnClickListener {
    final BookingFragment owner;

    BookingFragment$2(BookingFragment paramBookingFragment) {
        owner = paramBookingFragment;
    }

    /**
     * Opens the contact screen for the fragment's context.
     */
    public final void onClick(View paramView) {
        new ContactHelper();
        ContactHelper.openContact(owner.getContext());
    }
}
