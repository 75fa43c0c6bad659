/*
 * Maps the time-tolerance spinner's position to the fragment's specifyTime string, which is sent
 * on as the "tripspecifytime" extra.
 */
package com.valleza.www.pambashareways.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TimeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    private final OfferSeatDetailFragment fragment;

    TimeSpinnerSelectedListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions 1 to 3 give the minute counts "15", "30" and "45". Positions 0 and 4 give
        // fixed text values. An unknown position falls back to the position-0 text, which is also
        // the field's initial value.
        switch (position) {
            case 0:
                fragment.specifyTime = "ตรงเวลา";
                break;
            case 1:
                fragment.specifyTime = "15";
                break;
            case 2:
                fragment.specifyTime = "30";
                break;
            case 3:
                fragment.specifyTime = "45";
                break;
            case 4:
                fragment.specifyTime = "เวลาใดก็ได้";
                break;
            default:
                fragment.specifyTime = "ตรงเวลา";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
