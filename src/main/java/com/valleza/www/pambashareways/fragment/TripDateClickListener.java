/*
 * Opens dialogHelper's date picker for the trip date field when it is tapped, handing it that
 * field. NextButtonClickListener later reads the field's text and converts it with toIsoDate.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;

final class TripDateClickListener implements View.OnClickListener {
    private final OfferSeatDetailFragment fragment;

    TripDateClickListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialogHelper
                .showDatePicker(
                        fragment.getActivity(),
                        fragment.tripDateEt
                );
    }
}
