package com.valleza.www.pambashareways.view;

import android.content.Context;

/** A row of the passengers' requests (no price or seats are set on it). */
public class RequestListItemView extends OfferListItemView {
    /**
     * No behaviour beyond OfferListItemView; only the lines whose setters are called appear.
     */
    public RequestListItemView(Context context) {
        super(context);
    }
}
