/*
 * Opens dialogHelper's time picker for the trip time field when it is tapped, handing it that
 * field. NextButtonClickListener later sends the field's text unchanged as the trip time.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

final class TripTimeClickListener implements View.OnClickListener {
    private final OfferSeatDetailFragment fragment;

    TripTimeClickListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialogHelper
                .showTimePicker(
                        fragment.getActivity(),
                        fragment.tripTimeEt
                );
    }
}
