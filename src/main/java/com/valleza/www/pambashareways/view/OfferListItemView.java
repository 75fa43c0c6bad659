package com.valleza.www.pambashareways.view;

import android.content.Context;

/** A row of the offer lists: driver, route, price, date, seats and car type. */
public class OfferListItemView extends TripRowView {
    public OfferListItemView(Context context) {
        super(context);
    }

    /**
     * Lines are added in the order first set, so the calling order fixes where each line appears
     * in the row.
     */
    public void setStartCellTextView(String text) { line("from", text); }

    public void setEndCellTextView(String text) { line("to", text); }

    public void setPriceOfferTextView(String text) { line("price", text); }

    public void setTripDateTextView(String text) { line("date", text); }

    public void setTripSeatTextView(String text) { line("seats", text); }

    /**
     * Writes the type text to a "type" line; no button is created here.
     */
    public void setShowMoreBtn(String type) { line("type", type); }
}
