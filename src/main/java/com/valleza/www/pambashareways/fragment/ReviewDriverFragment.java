/*
 * Lets a driver rate up to five passengers of one trip. onCreateView reads the trip id and the
 * stored user id, binds five rating bars and name labels, and enqueues the review list request.
 * showReviewList then shows one row per passenger and records their user ids. Each bar's listener
 * calls setRatingValue to enable submit. The submit handlers read ratingCount, the bars and the
 * user ids to send one update per shown row.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.OfferReviewListCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

/** The driver rates up to five passengers of a trip (extra "tripID"): OfferReview, then updateReview each. */
public class ReviewDriverFragment extends Fragment {
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    RatingBar ratingBar1, ratingBar2, ratingBar3, ratingBar4, ratingBar5;
    final ThaiDialogUtils util = new ThaiDialogUtils();
    Button submitButton;
    /**
     * Number of rows shown, from 0 to 5. It stays 0 until the list arrives, which keeps submit
     * disabled and means nothing is sent.
     */
    int ratingCount;
    String tripId;
    /**
     * Read from the "user_id" entry of the "Login" preferences; sent with the list request and
     * with each update.
     */
    String email;
    /**
     * User ids for bars 1 to 5; slots beyond ratingCount stay null after the list is shown.
     */
    String userId1, userId2, userId3, userId4, userId5;
    /**
     * names[i] labels the bar numbered i + 1.
     */
    private TextView[] names;

    public static ReviewDriverFragment newInstance() {
        return new ReviewDriverFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review_driver, container, false);
        tripId = getActivity().getIntent().getStringExtra("tripID");
        // Must be read before the list request below, which sends it together with tripId.
        email = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("user_id", "");
        contentLayout = view.findViewById(R.id.review_content_layout);
        emptyLayout = view.findViewById(R.id.review_empty_layout);
        ratingBar1 = view.findViewById(R.id.review_rating_1);
        ratingBar2 = view.findViewById(R.id.review_rating_2);
        ratingBar3 = view.findViewById(R.id.review_rating_3);
        ratingBar4 = view.findViewById(R.id.review_rating_4);
        ratingBar5 = view.findViewById(R.id.review_rating_5);
        names = new TextView[]{view.findViewById(R.id.review_name_1), view.findViewById(R.id.review_name_2),
                view.findViewById(R.id.review_name_3), view.findViewById(R.id.review_name_4), view.findViewById(R.id.review_name_5)};
        submitButton = view.findViewById(R.id.review_submit_btn);
        ratingBar1.setOnRatingBarChangeListener(new ReviewDriverRating1ChangeListener(this));
        ratingBar2.setOnRatingBarChangeListener(new ReviewDriverRating2ChangeListener(this));
        ratingBar3.setOnRatingBarChangeListener(new ReviewDriverRating3ChangeListener(this));
        ratingBar4.setOnRatingBarChangeListener(new ReviewDriverRating4ChangeListener(this));
        ratingBar5.setOnRatingBarChangeListener(new ReviewDriverRating5ChangeListener(this));
        submitButton.setOnClickListener(new ReviewDriverSubmitClickListener(this));
        // Stays disabled until a bar within the shown rows changes.
        submitButton.setEnabled(false);
        ApiClient.getInstance().offerReviewListService.list(tripId, email).enqueue(new ReviewDriverReviewListCallback(this));
        return view;
    }

    /** A passenger (1..5) got a rating: the ratings can be sent. */
    static void setRatingValue(ReviewDriverFragment fragment, int passenger) {
        // The rating value itself is ignored. With ratingCount 3, a change on bar 2 enables submit
        // and a change on bar 4 disables it. Before the list loads the count is 0, so every change
        // leaves submit disabled.
        fragment.submitButton.setEnabled(passenger <= fragment.ratingCount);
    }

    /** One row per passenger (at most five); the rest are hidden. */
    static void showReviewList(ReviewDriverFragment fragment, OfferReviewListCollectionItemDao list) {
        RatingBar[] bars = {fragment.ratingBar1, fragment.ratingBar2, fragment.ratingBar3, fragment.ratingBar4, fragment.ratingBar5};
        String[] ids = new String[5];
        // A list of 7 gives ratingCount 5 and drops the last two entries; a list of 2 gives 2 and
        // hides rows 3 to 5.
        fragment.ratingCount = Math.min(5, list.data.size());
        fragment.emptyLayout.setVisibility(fragment.ratingCount == 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < 5; i++) {
            boolean shown = i < fragment.ratingCount;
            bars[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            fragment.names[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                // Rows are filled in list order, so data index i pairs with the bar numbered i +
                // 1.
                ids[i] = list.data.get(i).userId;
                fragment.names[i].setText(list.data.get(i).name);
            }
        }
        // These fields are overwritten on every load, so unshown slots are reset to null instead
        // of keeping an earlier id.
        fragment.userId1 = ids[0];
        fragment.userId2 = ids[1];
        fragment.userId3 = ids[2];
        fragment.userId4 = ids[3];
        fragment.userId5 = ids[4];
    }
}
