/*
 * Reports only the failures of a request whose result is otherwise not used, showing either the
 * server's error text or the thrown error as a toast.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Callback whose response is shown to the user only on failure; a successful body is ignored.
 */
final class ReviewDriverErrorToastCallback implements Callback<Object> {
    final ReviewDriverFragment fragment;

    ReviewDriverErrorToastCallback(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        // raw().isSuccessful() is true for HTTP codes 200 to 299; any other code reads the error
        // body instead.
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
        // Network or conversion errors arrive here; the toast shows the throwable's class and
        // message.
        ThaiDialogUtils.showToast(t.toString());
    }
}
