/*
 * Handles the response to the rating update for the third shown passenger, which is sent only when
 * ratingCount is at least 3.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Callback for the third user's rating; shows the error body or failure only, staying silent on
 * success.
 */
final class ReviewDriverRating3UpdateCallback implements Callback<Object> {
    final ReviewDriverSubmitClickListener outer;

    ReviewDriverRating3UpdateCallback(ReviewDriverSubmitClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        // A success is silent here, so the only success toast comes from the first passenger's
        // callback.
        if (!response.raw().isSuccessful()) {
            try {
                ThaiDialogUtils.showToast(response.errorBody().string());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<Object> call, Throwable t) {
        // Network or conversion failures show the throwable's text.
        ThaiDialogUtils.showToast(t.toString());
    }
}
