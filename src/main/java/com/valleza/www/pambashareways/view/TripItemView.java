package com.valleza.www.pambashareways.view;

import android.content.Context;

/** A row of the offer search results. */
public class TripItemView extends OfferListItemView {
    /**
     * No behaviour beyond OfferListItemView.
     */
    public TripItemView(Context context) {
        super(context);
    }
}
