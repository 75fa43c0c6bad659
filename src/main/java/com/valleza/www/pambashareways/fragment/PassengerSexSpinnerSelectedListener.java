/*
 * Maps the passenger-sex spinner's position to the fragment's passengerSex field.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;
import android.widget.AdapterView;

final class PassengerSexSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    private final OfferSeatDetailFragment fragment;

    PassengerSexSpinnerSelectedListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 and any unknown position give an empty string, 1 gives "male" and 2 gives
        // "female". The constructor's "male" default holds until the first selection callback.
        switch (position) {
            case 0:
                fragment.passengerSex = "";
                break;
            case 1:
                fragment.passengerSex = "male";
                break;
            case 2:
                fragment.passengerSex = "female";
                break;
            default:
                fragment.passengerSex = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
