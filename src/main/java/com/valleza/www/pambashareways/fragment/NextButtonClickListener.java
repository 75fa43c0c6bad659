/*
 * Validates the first trip-offer screen and hands its values to OfferSeatDetailSectionTwoActivity.
 * Checks run in order: both place ids, then the date text, then the time text. The first failure
 * shows a toast and stops. On success it converts the shown date with ThaiDialogUtils.toIsoDate
 * and parses the price text. It then puts the collected values into tripIntent as extras and
 * starts that activity.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.view.View;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferSeatDetailSectionTwoActivity;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

final class NextButtonClickListener implements View.OnClickListener {
    private final OfferSeatDetailFragment fragment;

    NextButtonClickListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Place ids are checked, not the visible text, because the ids are set only by picking a
        // place, by the current-location lookup or by a swap.
        if (fragment.fromPlaceId.equals("") || fragment.toPlaceId.equals("")) {
            fragment.dialogHelper.showToast("กรุณาเลือกจุดเริ่มต้นและจุดสิ้นสุดก่อน");
        } else if (fragment.tripDateEt.getText().toString().equals("")) {
            fragment.dialogHelper.showToast("กรุณาเลือกวันที่เดินทางก่อน");
        } else if (fragment.tripTimeEt.getText().toString().equals("")) {
            fragment.dialogHelper.showToast("กรุณาเลือกเวลาเดินทางก่อน");
        } else {
            // tripDate and tripTime are written only here, just before the intent is built, so
            // they reflect the fields at the moment Next is tapped.
            fragment.tripDate = ThaiDialogUtils.toIsoDate(fragment.tripDateEt.getText().toString());
            fragment.tripTime = fragment.tripTimeEt.getText().toString();
            // The field holds either the free label or a number followed by a space and the baht
            // string. For example, "120.5 " plus baht becomes 120.5 once the suffix is stripped,
            // and the free label gives 0.
            if (fragment.tripPriceEt.getText().toString().equals(fragment.getString(R.string.free))) {
                fragment.tripPrice = 0;
            } else {
                final String normalizePrice = fragment.tripPriceEt.getText().toString().replace(" " + fragment.getString(R.string.baht), "");
                try {
                    fragment.tripPrice = Double.parseDouble(normalizePrice);
                } catch (NumberFormatException e) {
                    // Text that is not numeric (typed while the field still has focus) is shown as
                    // the "free" label, as PriceFocusChangeListener does, and the user taps Next again.
                    fragment.tripPriceEt.setText(fragment.getString(R.string.free), android.widget.TextView.BufferType.EDITABLE);
                    fragment.tripPrice = 0;
                    return;
                }
            }
            fragment.tripIntent = new Intent(fragment.getActivity(), OfferSeatDetailSectionTwoActivity.class);
            fragment.tripIntent.putExtra("cartype", fragment.carType);
            fragment.tripIntent.putExtra("fromname", fragment.fromLocationEt.getText().toString());
            fragment.tripIntent.putExtra("toname", fragment.toLocationEt.getText().toString());
            fragment.tripIntent.putExtra("fromid", fragment.fromPlaceId);
            fragment.tripIntent.putExtra("toid", fragment.toPlaceId);
            fragment.tripIntent.putExtra("tripdate", fragment.tripDate);
            fragment.tripIntent.putExtra("triptime", fragment.tripTime);
            fragment.tripIntent.putExtra("tripprice", fragment.tripPrice);
            fragment.tripIntent.putExtra("tripspecifytime", fragment.specifyTime);
            // Seats are sent as the spinner's shown text. Bag size and car type are sent as the
            // codes their listeners store.
            fragment.tripIntent.putExtra("tripseat", fragment.seatSpinner.getSelectedItem().toString());
            fragment.tripIntent.putExtra("tripbag", fragment.bagSize);
            // distanceText is empty unless fetchOfferDirection has received a route.
            fragment.tripIntent.putExtra(
                    "tripDistance",
                    fragment.distanceText
            );
            fragment.startActivity(fragment.tripIntent);
        }
    }
}
