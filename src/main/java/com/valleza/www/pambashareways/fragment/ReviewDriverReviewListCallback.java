/*
 * Receives the passenger list for the review screen and decides between filling the rows and
 * showing a not-found warning. An HTTP success with a "success" status goes to showReviewList. Any
 * other status hides the content, then shows a warning if the fragment is still attached. HTTP
 * errors and call failures become toasts.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.OfferReviewListCollectionItemDao;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Handles the review list response for the driver screen.
 */
final class ReviewDriverReviewListCallback implements Callback<OfferReviewListCollectionItemDao> {
    final ReviewDriverFragment fragment;

    ReviewDriverReviewListCallback(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<OfferReviewListCollectionItemDao> call, Response<OfferReviewListCollectionItemDao> response) {
        if (response.raw().isSuccessful()) {
            OfferReviewListCollectionItemDao data = response.body();
            // An HTTP success can still carry a non-"success" status in the body, so both checks
            // are needed before the list is shown.
            if (data.status.equals("success")) {
                // Returning here skips the hiding below, so the rows set up by showReviewList stay
                // visible.
                ReviewDriverFragment.showReviewList(this.fragment, data);
                return;
            }
            // Visibility 8 is View.GONE; the content, empty layout and first rating bar are hidden
            // before the not-found warning appears.
            this.fragment.contentLayout.setVisibility(8);
            this.fragment.emptyLayout.setVisibility(8);
            this.fragment.ratingBar1.setVisibility(8);
            // getActivity and getResources need an attached fragment; a response that arrives
            // after detach stops here, with the layouts already hidden.
            if (!this.fragment.isAdded()) {
                return;
            }
            this.fragment.util.showWarningDialog(this.fragment.getActivity(), "",
                    this.fragment.getResources().getString(R.string.offer_seat_list_not_found_text));
        } else {
            try {
                // Reading the error body can throw IOException, which is only printed, so the user
                // then sees no toast.
                ThaiDialogUtils.showToast(response.errorBody().string());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<OfferReviewListCollectionItemDao> call, Throwable t) {
        // Network or conversion failures show the throwable's text and leave the rows and the
        // disabled submit button as they were.
        ThaiDialogUtils.showToast(t.toString());
    }
}
