/*
 * Turns the bag-size spinner's position into the word stored in the fragment's bagSize field,
 * which NextButtonClickListener later sends as the "tripbag" extra.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;
import android.widget.AdapterView;

final class BagSizeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    private final OfferSeatDetailFragment fragment;

    BagSizeSpinnerSelectedListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0, 1 and 2 give "small", "medium" and "large". Any other position falls back
        // to "small", which is also the field's initial value.
        switch (position) {
            case 0:
                fragment.bagSize = "small";
                break;
            case 1:
                fragment.bagSize = "medium";
                break;
            case 2:
                fragment.bagSize = "large";
                break;
            default:
                fragment.bagSize = "small";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
