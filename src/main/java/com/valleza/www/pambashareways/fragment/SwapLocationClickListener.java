/*
 * Exchanges the start and end places, both the shown text and the place ids, when both ends are
 * set; otherwise the tap does nothing. No route fetch is made, so distance and price stay as they
 * were.
 */
package com.valleza.www.pambashareways.fragment;

import android.text.Editable;
import android.view.View;

final class SwapLocationClickListener implements View.OnClickListener {
    private final OfferSeatDetailFragment fragment;

    SwapLocationClickListener(final OfferSeatDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.fromPlaceId.equals("") && !fragment.toPlaceId.equals("")) {
            // Each end's text and id are held in locals so that both pairs can be exchanged.
            final Editable textHolder = fragment.fromLocationEt.getText();
            fragment.fromLocationEt.setText(fragment.toLocationEt.getText());
            fragment.toLocationEt.setText(textHolder);
            final String placeHolder = fragment.fromPlaceId;
            fragment.fromPlaceId = fragment.toPlaceId;
            fragment.toPlaceId = placeHolder;
        }
    }
}
