/*
 * Shows a dialog with the figures behind the suggested price: total distance in kilometres, then
 * the public-transport and meter prices in baht. The values come from fragment fields that
 * fetchOfferDirection fills, so before any route arrives each figure shows as 0.0.
 */
package com.valleza.www.pambashareways.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.valleza.www.pambashareways.R;

final class PriceInfoClickListener implements View.OnClickListener {

    private final OfferSeatDetailFragment fragment;

    PriceInfoClickListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A new builder and dialog are made on each tap and stored on the fragment, so its fields
        // always refer to the most recent dialog.
        fragment.dialogBuilder = new AlertDialog.Builder(fragment.getActivity());
        fragment.dialogBuilder.setMessage(
                fragment.getString(R.string.recommend_price) + "\n\n" +
                        fragment.getString(R.string.total_distance) + " " + fragment.totalDistance + " " + fragment.getString(R.string.kilometer) + "\n" +
                        fragment.getString(R.string.calculate_publice_transport) + " " + fragment.publicTransportPrice + " " + fragment.getString(R.string.baht) + "\n" +
                        fragment.getString(R.string.calculate_meter) + " " + fragment.meterPrice + " " + fragment.getString(R.string.baht) + "\n"
        );
        fragment.priceDialog = fragment.dialogBuilder.create();
        fragment.priceDialog.show();
    }
}
