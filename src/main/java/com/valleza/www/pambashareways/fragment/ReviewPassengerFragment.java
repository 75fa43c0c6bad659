/*
 * Builds the passenger's driver-rating screen. onCreateView takes the trip id from the host
 * activity's intent and the user id from the "Login" preferences, then asks for the trip's review
 * list; showReviewList, reached through that request's callback, stores the first entry as the
 * driver. The rating listener and both callbacks reach the fragment only through its static
 * helpers, which share driverId and the views. The submit button starts disabled, is enabled by a
 * rating change only once driverId is set, and is disabled again when an update is sent.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.RequestReviewListCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;

/** A passenger rates the driver of a trip (extra "tripID"): RequestReview, then updateReview. */
public class ReviewPassengerFragment extends Fragment {
    private RatingBar ratingBar;
    private TextView driverName;
    private Button submitButton;
    private String tripId;
    private String userId;
    private String driverId;

    public static ReviewPassengerFragment newInstance() {
        return new ReviewPassengerFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_passenger, container, false);
        // getStringExtra gives null when the activity was started without "tripID", and that null
        // is passed unchanged to both service calls.
        tripId = getActivity().getIntent().getStringExtra("tripID");
        userId = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("user_id", "");
        ratingBar = view.findViewById(R.id.review_rating_1);
        driverName = view.findViewById(R.id.review_name_1);
        submitButton = view.findViewById(R.id.review_submit_btn);
        submitButton.setEnabled(false);
        ratingBar.setOnRatingBarChangeListener(new ReviewPassengerRatingChangeListener(this));
        submitButton.setOnClickListener(v -> {
            submitButton.setEnabled(false);
            // The (int) cast drops the fraction, so a bar showing 3.5 stars sends "3". Disabling
            // first keeps a second tap from sending the same review before a rating change
            // re-enables the button.
            ApiClient.getInstance().updateReviewService.update(tripId, userId, driverId, String.valueOf((int) ratingBar.getRating()))
                    .enqueue(new ReviewPassengerUpdateCallback(this));
        });
        ApiClient.getInstance().requestReviewListService.list(tripId, userId).enqueue(new ReviewPassengerReviewListCallback(this));
        return view;
    }

    /** A rating was given: it can be sent once the driver is known. */
    static void refreshRatings(ReviewPassengerFragment fragment) {
        fragment.submitButton.setEnabled(fragment.driverId != null);
    }

    static void showReviewList(ReviewPassengerFragment fragment, RequestReviewListCollectionItemDao list) {
        if (list.items != null && !list.items.isEmpty()) {
            // Only the first entry is used. An empty or null item list leaves driverId null, so
            // the submit button can never be enabled.
            fragment.driverId = list.items.get(0).userId;
            fragment.driverName.setText(list.items.get(0).name);
        }
    }
}
