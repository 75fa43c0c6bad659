package com.valleza.www.pambashareways.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

/**
 * A row of the passengers who asked to join one of my offers, with accept and deny buttons
 * (ReserveClickListener / DenyClickListener); both work only while the request is open
 * (offerStatus 1). offerId is the offer, driverId the asking user.
 */
public class OfferRequestView extends TripRowView {
    Integer offerStatus;
    String offerId;
    String driverId;
    final ThaiDialogUtils dialogUtils = new ThaiDialogUtils();
    final Button reserveButton;
    final Button denyButton;
    CountDownTimer countdownTimer;
    final long countdownMillis = 1000;
    final long countdownIntervalMillis = 1000;

    /**
     * The buttons come after the picture and rating; text lines are added only when first set, so
     * they appear below the buttons.
     */
    public OfferRequestView(Context context) {
        super(context);
        reserveButton = new Button(context);
        denyButton = new Button(context);
        addView(reserveButton);
        addView(denyButton);
        reserveButton.setOnClickListener(new ReserveClickListener(this));
        denyButton.setOnClickListener(new DenyClickListener(this));
    }

    /**
     * Sets driverId, which holds the asking user's id.
     */
    public void setChatEmail(String userId) { driverId = userId; }

    public void setAcceptBtn(String text) { reserveButton.setText(text); }

    public void setRefuseBtn(String text) { denyButton.setText(text); }

    public void setStatusID(Integer status) { offerStatus = status; }

    /**
     * Keeps offerId equal to the base tripId; both always hold the same id.
     */
    @Override
    public void setTripID(String id) {
        super.setTripID(id);
        offerId = id;
    }
}
