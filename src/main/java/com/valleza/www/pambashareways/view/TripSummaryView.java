/*
 * Displays one trip row. It inflates list_show_member_request_scb into itself, keeps references to
 * its text views, buttons and a divider image, and exposes setters that fill them. Two click
 * listeners open OfferDetailActivity or ReviewForPassengerActivity with the stored tripId as the
 * "tripID" extra, so setTripID should be called before either button is tapped. setStatusColor
 * decides whether the review button and its line are shown, and onMeasure ties the row's height to
 * its width.
 */
package com.valleza.www.pambashareways.view;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferDetailActivity;
import com.valleza.www.pambashareways.activity.ReviewForPassengerActivity;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import com.valleza.www.pambashareways.view.state.BundleSavedState;

public final class TripSummaryView extends ConstraintLayout {
    private ThaiDialogUtils dialogUtils;
    private Button showDetailButton;
    private TextView startCellText;
    private TextView endCellText;
    private TextView priceText;
    private TextView tripDateText;
    private TextView carTypeText;
    private TextView statusDetailText;
    private TextView reviewTripButton;
    private ImageView verticalLineImage;
    private String tripId;

    public TripSummaryView(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's views to this view, so the
        // findViewById calls below find them.
        inflate(getContext(), R.layout.list_show_member_request_scb,  this);
        dialogUtils = new ThaiDialogUtils();
        showDetailButton = findViewById(R.id.show_detail_btn);
        startCellText = findViewById(R.id.start_cell_textview);
        endCellText = findViewById(R.id.end_cell_textview);
        priceText = findViewById(R.id.price_tv);
        tripDateText = findViewById(R.id.trip_date_textview);
        carTypeText = findViewById(R.id.car_type_select_tv);
        statusDetailText = findViewById(R.id.status_detail_text);
        reviewTripButton = findViewById(R.id.review_trip_btn);
        verticalLineImage = findViewById(R.id.vericle_line_3);

        // The listener fields are initialized right after super() and before the rest of this
        // constructor runs, so they are non-null here.
        showDetailButton.setOnClickListener(detailClickListener);
        reviewTripButton.setOnClickListener(reviewClickListener);

        // applyFont receives a font name from resources and a size dimension; only the price and
        // status texts are restyled here.
        ThaiDialogUtils.applyFont(priceText, getResources().getString(R.string.scb_font_main_light),
                getResources().getDimension(R.dimen.scb_size_for_price));
        priceText.setIncludeFontPadding(false);

        ThaiDialogUtils.applyFont(statusDetailText, getResources().getString(R.string.scb_font_main_bold),
                getResources().getDimension(R.dimen.scb_size_h2));
    }

    // Height is fixed to half of the measured width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width's size is read and its mode is ignored, while the height spec is forced
        // to EXACTLY so children lay out against it. The integer math truncates: width 1081 gives
        // 3243 / 6 = 540.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = w * 3 / 6;
        super.onMeasure(widthMeasureSpec,  MeasureSpec.makeMeasureSpec(h,  MeasureSpec.EXACTLY));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the BundleSavedState built by onSaveInstanceState, or the cast throws
        // ClassCastException.
        super.onRestoreInstanceState(((BundleSavedState)state).getSuperState());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Wraps the superclass state so that onRestoreInstanceState can unwrap it through
        // getSuperState.
        Parcelable superParcelable = super.onSaveInstanceState();
        return new BundleSavedState(superParcelable);
    }

    /**
     * Maps keys "1" to "4" to their car type strings and any other key to car_type_0; a null key
     * throws NullPointerException from equals.
     */
    public final void setCarTypeSelect(String carTypeKey) {
        if(carTypeKey.equals("1"))
            carTypeText.setText(getResources().getString(R.string.car_type_1));
        else if(carTypeKey.equals("2"))
            carTypeText.setText(getResources().getString(R.string.car_type_2));
        else if(carTypeKey.equals("3"))
            carTypeText.setText(getResources().getString(R.string.car_type_3));
        else if(carTypeKey.equals("4"))
            carTypeText.setText(getResources().getString(R.string.car_type_4));
        else
            carTypeText.setText(getResources().getString(R.string.car_type_0));
    }

    public final void setEndCellTextView(String string) {
        endCellText.setText(string);
    }

    public final void setPriceOfferTextView(String string) {
        priceText.setText(string);
    }

    public final void setStartCellTextView(String string) {
        startCellText.setText(string);
    }

    /**
     * Status "4" uses dark gray text and shows the review button and its vertical line. For "1"
     * (black), "2" (primary color) and any other value (red), both are hidden. A null argument
     * throws NullPointerException.
     */
    public final void setStatusColor(String approve) {
        if (approve.equals("1")) {
            statusDetailText.setTextColor(getResources().getColor(R.color.colorBlack));
            verticalLineImage.setVisibility(View.GONE);
            reviewTripButton.setVisibility(View.GONE);
        } else if (approve.equals("2")) {
            statusDetailText.setTextColor(getResources().getColor(R.color.scb_colorPrimary));
            verticalLineImage.setVisibility(View.GONE);
            reviewTripButton.setVisibility(View.GONE);
        } else if (approve.equals("4")) {
            statusDetailText.setTextColor(getResources().getColor(R.color.colorDarkGray3));
            verticalLineImage.setVisibility(View.VISIBLE);
            reviewTripButton.setVisibility(View.VISIBLE);
        } else {
            statusDetailText.setTextColor(getResources().getColor(R.color.colorRed));
            verticalLineImage.setVisibility(View.GONE);
            reviewTripButton.setVisibility(View.GONE);
        }
    }

    public final void setStatusDetailTextView(String string) {
        statusDetailText.setText(string);
    }

    public final void setTripDateTextView(String string) {
        tripDateText.setText(string);
    }

    /**
     * The value is only stored and is read when a button is tapped, so a later call changes what
     * the next tap sends.
     */
    public final void setTripID(String string) {
        tripId = string;
    }

    final OnClickListener detailClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            Intent intent = new Intent(getContext(),  OfferDetailActivity.class);
            // tripId is read at click time and is null if setTripID was never called.
            intent.putExtra("tripID", tripId);
            getContext().startActivity(intent);
        }
    };

    final OnClickListener reviewClickListener = new OnClickListener() {
        @Override
        public final void onClick(View view) {
            Intent intent = new Intent(getContext(),  ReviewForPassengerActivity.class);
            // The review screen receives the same "tripID" extra key as the detail screen.
            intent.putExtra("tripID", tripId);
            getContext().startActivity(intent);
        }
    };
}
