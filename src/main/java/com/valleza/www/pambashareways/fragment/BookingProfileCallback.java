/*
 * Receives the viewProfile reply that BookingFragment.onCreateView starts, and reports back only
 * through the fragment's static showProfile or a toast.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

/**
 * Callback for the profile request. A successful response hands its body to the fragment, and a
 * failed one shows the error body as a toast.
 */
final class BookingProfileCallback implements retrofit2.Callback<ViewProfileCollectionItemDao> {
    final BookingFragment owner;

    BookingProfileCallback(BookingFragment fragment) {
        owner = fragment;
    }

    public final void onResponse(retrofit2.Call<ViewProfileCollectionItemDao> call, retrofit2.Response<ViewProfileCollectionItemDao> response) {
        // The raw OkHttp response counts as successful only for HTTP codes 200 to 299. A 404, for
        // example, takes the error-body branch below.
        if (response.raw().isSuccessful()) {
            BookingFragment.showProfile(owner, response.body());
            return;
        }
        try {
            // Reading the error body can throw IOException. In that case nothing is shown, and the
            // exception is only printed.
            ThaiDialogUtils.showToast(response.errorBody().string());
            return;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network and conversion failures arrive here. The toast shows the throwable's toString, which
     * is its class name followed by its message.
     */
    public final void onFailure(retrofit2.Call<ViewProfileCollectionItemDao> call, Throwable t) {
        ThaiDialogUtils.showToast(t.toString());
    }
}
