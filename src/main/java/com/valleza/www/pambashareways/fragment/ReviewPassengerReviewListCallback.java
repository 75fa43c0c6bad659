/*
 * Receives the review-list reply for the passenger review screen. On an HTTP success it hands the
 * body to ReviewPassengerFragment.showReviewList; otherwise it shows the server's error text, or
 * on a transport failure the exception text, as a toast.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.RequestReviewListCollectionItemDao;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Review list callback for the passenger screen.
 */
final class ReviewPassengerReviewListCallback implements Callback<RequestReviewListCollectionItemDao> {
    final ReviewPassengerFragment fragment;

    ReviewPassengerReviewListCallback(ReviewPassengerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<RequestReviewListCollectionItemDao> call, Response<RequestReviewListCollectionItemDao> response) {
        // raw().isSuccessful() is OkHttp's status test, so any code from 200 to 299 counts as
        // success here.
        if (response.raw().isSuccessful()) {
            // Unlike the driver screen, the body status field is not checked; any HTTP success
            // passes the body on to showReviewList.
            RequestReviewListCollectionItemDao data = response.body();
            ReviewPassengerFragment.showReviewList(this.fragment, data);
        } else {
            try {
                // string() reads the whole error body as text. If reading fails, the IOException
                // is only printed and the user sees nothing.
                ThaiDialogUtils.showToast(response.errorBody().string());
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onFailure(Call<RequestReviewListCollectionItemDao> call, Throwable t) {
        ThaiDialogUtils.showToast(t.toString());
    }
}
