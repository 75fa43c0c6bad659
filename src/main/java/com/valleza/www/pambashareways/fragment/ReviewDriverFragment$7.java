package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import f.Call;
import f.Callback;
import f.Response;

import java.io.IOException;

/**
 * Callback whose response is shown to the user only on failure; a successful body is ignored.
 */
final class ReviewDriverFragment$7 implements Callback<Object> {
    final ReviewDriverFragment fragment;

    ReviewDriverFragment$7(ReviewDriverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<Object> call, Response<Object> response) {
        if (!response.rawResponse.isSuccessful()) {
            try {
                ThaiDialogUtils.showToast(response.errorBody.string());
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
