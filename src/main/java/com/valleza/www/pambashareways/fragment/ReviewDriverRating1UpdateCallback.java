/*
 * Handles the response to the rating update for the first shown passenger, which submitRatings
 * sends whenever ratingCount is at least 1.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Callback for the first user's rating; it is the only one of the five that shows a success toast,
 * so one confirmation appears however many requests are sent.
 */
final class ReviewDriverRating1UpdateCallback implements Callback<Object> {
    final ReviewDriverSubmitClickListener outer;

    ReviewDriverRating1UpdateCallback(ReviewDriverSubmitClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        // An HTTP 2xx shows a fixed success text; the requests complete independently, so it can
        // appear before the other updates finish or fail.
        if (response.raw().isSuccessful()) {
            ThaiDialogUtils.showToast("ให้คะแนนเรียบร้อยแล้ว.");
        } else {
            try {
                // A non-2xx code shows the server's error body; if reading that body fails, the
                // error is only printed.
                ThaiDialogUtils.showToast(response.errorBody().string());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        ThaiDialogUtils.showToast(t.toString());
    }
}
