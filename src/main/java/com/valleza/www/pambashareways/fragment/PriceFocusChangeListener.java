package com.valleza.www.pambashareways.fragment;

import android.view.View;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;

/**
 * Swaps the price field between a bare number while editing and a labelled form otherwise.
 */
final class PriceFocusChangeListener implements View.OnFocusChangeListener {
    private final OfferSeatDetailFragment fragment;

    PriceFocusChangeListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // On leaving the field, "0", empty or non-numeric text becomes the "free" label and price 0; otherwise the
        // baht suffix is added once, e.g. "80" shows as "80 " plus the baht string.
        if (!hasFocus) {
            if (fragment.tripPriceEt.getText().toString().equals("0")) {
                fragment.tripPriceEt.setText(
                        fragment.getString(R.string.free),
                        TextView.BufferType.EDITABLE
                );
                fragment.tripPrice = 0;
            } else if (fragment.tripPriceEt.getText().toString().equals("")) {
                fragment.tripPriceEt.setText(
                        fragment.getString(R.string.free),
                        TextView.BufferType.EDITABLE
                );
                fragment.tripPrice = 0;
            } else {
                final String normalizePrice = fragment.tripPriceEt.getText().toString().replace(" " + fragment.getString(R.string.baht), "");
                final double parsedPrice;
                try {
                    parsedPrice = Double.parseDouble(normalizePrice);
                } catch (NumberFormatException e) {
                    // Text that is not numeric once the suffix is removed is shown as the "free" label.
                    fragment.tripPriceEt.setText(
                            fragment.getString(R.string.free),
                            TextView.BufferType.EDITABLE
                    );
                    fragment.tripPrice = 0;
                    return;
                }
                fragment.tripPriceEt.setText(
                        normalizePrice + " " + fragment.getString(R.string.baht),
                        TextView.BufferType.EDITABLE
                );
                fragment.tripPrice = parsedPrice;
            }
        } else {
            // On entering the field, the "free" label becomes "0" and the suffix is stripped so
            // the user edits only the number.
            if (fragment.tripPriceEt.getText().toString().equals(fragment.getString(R.string.free))) {
                fragment.tripPriceEt.setText("0", TextView.BufferType.EDITABLE);
                fragment.tripPrice = 0;
            } else if (!fragment.tripPriceEt.getText().toString().equals("")) {
                // An empty field (no route priced yet) has nothing to parse; the price stays as it is.
                final String normalizePrice = fragment.tripPriceEt.getText().toString().replace(" " + fragment.getString(R.string.baht), "");
                fragment.tripPriceEt.setText(normalizePrice, TextView.BufferType.EDITABLE);
                fragment.tripPrice = Double.parseDouble(fragment.tripPriceEt.getText().toString());
            }
        }
    }
}
