/*
 * A list row showing one of the member's trip offers: route, date, seats, car type, price, status
 * and a notification mark. Its buttons open details, copy the trip to a new date and time, delete
 * it, or review the driver. Callers fill the row through the setters, and setTripID must come
 * before any button is used because each action reads tripId at click time. The copy and delete
 * listener classes write tripDate, tripTime and tripTimeParts here and report errors through
 * dialogUtils. The row's height is fixed at half its width.
 */
package com.valleza.www.pambashareways.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.RequestOfferAnswerListActivity;
import com.valleza.www.pambashareways.activity.ReviewForDriverActivity;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import com.valleza.www.pambashareways.view.state.BundleSavedState;

public final class ShowMemberOfferView extends ConstraintLayout {

    private Button showDetailButton;
    private ImageButton copyTripButton;
    public ImageButton deleteTripButton;
    public TextView reviewTripButton;
    /**
     * tripDate and tripTime start empty and are filled by the date and time pickers of the copy
     * flow.
     */
    String tripId, tripDate = "", tripTime = "";
    /**
     * Holds the hour and minute of the picked time, split from tripTime by
     * setTripTimeForDuplicate; TimeSetListener reads them as elements 0 and 1.
     */
    String[] tripTimeParts;

    ThaiDialogUtils dialogUtils;

    private TextView startCellTextView;
    private TextView endCellTextView;
    private TextView tripDateTextView;
    private TextView tripSeatTextView;
    private TextView carTypeTextView;
    private TextView priceTextView;
    public TextView statusDetailTextView;
    private ImageView notificationImageView;
    private ImageView verticalLineImageView;

    private String tripDateForDuplicate;

    /**
     * Field initialisers run after the superclass constructor but before the constructor body, so
     * these listeners exist when the buttons are wired below.
     */
    final OnClickListener showDetailListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            final Intent intent = new Intent(getContext(), OfferDetailActivity.class);
            intent.putExtra("tripID", tripId);
            getContext().startActivity(intent);
            }
    };

    /**
     * Passing this view lets the date, time and callback classes reach tripId, tripDate and
     * dialogUtils.
     */
    final OnClickListener copyTripListener = new DateTimePickerListener(this);

    final OnClickListener deleteTripListener = new DeleteTripListener(this);

    final OnClickListener reviewTripListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
                final Intent intent = new Intent(getContext(), ReviewForDriverActivity.class);
                intent.putExtra("tripID", tripId);
                getContext().startActivity(intent);
        }
    };

    final View.OnClickListener offerAnswerListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            final Intent intent = new Intent(getContext(), RequestOfferAnswerListActivity.class);
            intent.putExtra("tripID", tripId);
            getContext().startActivity(intent);
        }
    };

    public ShowMemberOfferView(Context context) {
        super(context);
        // Inflates the row layout into this view itself, so the findViewById calls below search
        // the inflated children.
        inflate(getContext(), R.layout.list_show_member_offer_scb, this);
        dialogUtils = new ThaiDialogUtils();
        showDetailButton = findViewById(R.id.show_detail_btn);
        copyTripButton = findViewById(R.id.copy_trip_btn);
        deleteTripButton = findViewById(R.id.delete_trip_btn);
        reviewTripButton = findViewById(R.id.review_trip_btn);
        startCellTextView = findViewById(R.id.start_cell_textview);
        endCellTextView = findViewById(R.id.end_cell_textview);
        priceTextView = findViewById(R.id.price_tv);
        tripDateTextView = findViewById(R.id.trip_date_textview);
        tripSeatTextView = findViewById(R.id.trip_seat_textview);
        carTypeTextView = findViewById(R.id.car_type_select_tv);
        statusDetailTextView = findViewById(R.id.status_detail_text);
        notificationImageView = findViewById(R.id.notification_iv);
        verticalLineImageView = findViewById(R.id.vericle_line_3);

        showDetailButton.setOnClickListener(showDetailListener);
        copyTripButton.setOnClickListener(copyTripListener);
        deleteTripButton.setOnClickListener(deleteTripListener);
        reviewTripButton.setOnClickListener(reviewTripListener);

        ThaiDialogUtils.applyFont(priceTextView, getResources().getString(R.string.scb_font_main_light), getResources().getDimension(R.dimen.scb_size_for_price));
        priceTextView.setIncludeFontPadding(false);
    }

    public final void setTripID(String tripID) {
        tripId = tripID;
    }

    public final void setStartCellTextView(String startCell) {
        startCellTextView.setText(startCell);
    }

    public final void setEndCellTextView(String endCell) {
        endCellTextView.setText(endCell);
    }

    public final void setPriceOfferTextView(String priceOffer) {
        priceTextView.setText(priceOffer);
    }

    public final void setTripDateTextView(String tripDate) {
        tripDateTextView.setText(tripDate);
    }

    public final void setTripSeatTextView(String tripSeat) {
        tripSeatTextView.setText(tripSeat);
    }

    /**
     * Codes "1" to "4" select the matching car type text; any other value, including an empty
     * string, falls back to car_type_0, and a null code throws NullPointerException.
     */
    public final void setCarTypeSelect(String carType) {
        if (carType.equals("1")) {
            carTypeTextView.setText(getResources().getString(R.string.car_type_1));
        } else if (carType.equals("2")) {
            carTypeTextView.setText(getResources().getString(R.string.car_type_2));
        } else if (carType.equals("3")) {
            carTypeTextView.setText(getResources().getString(R.string.car_type_3));
        } else if (carType.equals("4")) {
            carTypeTextView.setText(getResources().getString(R.string.car_type_4));
        } else {
            carTypeTextView.setText(getResources().getString(R.string.car_type_0));
        }
    }

    /**
     * Only the code "0" hides the mark; every other value shows it, and null throws
     * NullPointerException.
     */
    public final void setNotificationImageView(String status) {
        if (status.equals("0")) {
            notificationImageView.setVisibility(GONE);
        } else {
            notificationImageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Height is half the width under integer division: a 1080 px width gives 540 px, and an
        // odd width such as 1081 also gives 540.
        int contentHeight = contentWidth * 3 / 6;

        // Children are measured against the forced exact height so their layout matches the size
        // set next.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));

        //Set dimensions for the view.
        setMeasuredDimension(contentWidth, contentHeight);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        // Only the superclass state is wrapped; no field of this row is passed in, so tripId and
        // the picked values are not saved here.
        Parcelable superState = super.onSaveInstanceState();
        return (Parcelable)(new BundleSavedState(superState));
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above; any other Parcelable
        // type throws ClassCastException.
        BundleSavedState myState = (BundleSavedState)state;
        Parcelable superState = myState.getSuperState();
        super.onRestoreInstanceState(superState);
    }

    public final void setTripDateForDuplicate(String tripDateStr) {
        tripDateForDuplicate = tripDateStr;
    }

    public final void setTripTimeForDuplicate(String tripTimeStr) {
        // Splitting "09:05" on ":" gives ["09", "05"], while a string without a colon gives a
        // single element.
        tripTimeParts = tripTimeStr.split(":");
    }
}
