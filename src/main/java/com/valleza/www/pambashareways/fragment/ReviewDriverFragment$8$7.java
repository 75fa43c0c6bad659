package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import f.Call;
import f.Callback;
import f.Response;

import java.io.IOException;

/**
 * Callback for the fourth user's rating; shows the error body or failure only, staying silent on
 * success.
 */
final class ReviewDriverFragment$8$7 implements Callback<Object> {
    final ReviewDriverFragment$8 outer;

    ReviewDriverFragment$8$7(ReviewDriverFragment$8 outer) {
        this.outer = outer;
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
