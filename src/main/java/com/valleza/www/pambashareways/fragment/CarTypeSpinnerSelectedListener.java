/*
 * Converts the car-type spinner's position into a one-based numeric string in the fragment's
 * carType field, which NextButtonClickListener passes on as the "cartype" extra.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CarTypeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    private final OfferSeatDetailFragment fragment;

    CarTypeSpinnerSelectedListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position p from 0 to 3 gives the string of p + 1, e.g. position 2 gives "3". Any other
        // position falls back to "1", the value the fragment's constructor sets.
        switch (position) {
            case 0:
                fragment.carType = "1";
                break;
            case 1:
                fragment.carType = "2";
                break;
            case 2:
                fragment.carType = "3";
                break;
            case 3:
                fragment.carType = "4";
                break;
            default:
                fragment.carType = "1";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
