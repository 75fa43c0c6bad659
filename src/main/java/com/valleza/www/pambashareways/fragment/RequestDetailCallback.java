/*
 * First step of loading a request's detail. On a successful reply it starts a viewProfile request
 * for the request's userId and handles that reply in an anonymous callback. The inner callback
 * copies the profile phone into the fragment's phoneNumber, then calls
 * RequestDetailFragment.handleRequestDetail with the detail held in the final local. Error bodies
 * and failures of either request become toasts.
 */
package com.valleza.www.pambashareways.fragment;

import com.valleza.www.pambashareways.dao.RequestDetailCollectionItemDao;
import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Callback for the request detail call; it chains a profile lookup before the detail is shown.
 */
final class RequestDetailCallback implements Callback<RequestDetailCollectionItemDao> {
    /**
     * Shared by both callbacks: the outer one reads dialogHelper from it, and the inner one writes
     * phoneNumber and passes it to handleRequestDetail.
     */
    final RequestDetailFragment fragment;

    RequestDetailCallback(RequestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<RequestDetailCollectionItemDao> call, Response<RequestDetailCollectionItemDao> response) {
        // Only a successful HTTP response carries a body; otherwise the error body text is shown
        // as a toast.
        if (response.raw().isSuccessful()) {
            // Final so that the anonymous profile callback can read it when its reply arrives.
            // items must be non-empty, since only the first entry's userId is used.
            final RequestDetailCollectionItemDao requestDetail = response.body();
            // Load the requester's profile to pick up the phone number before showing the detail
            ApiClient.getInstance().viewProfileService.viewProfile(requestDetail.items.get(0).userId).enqueue(new Callback<ViewProfileCollectionItemDao>(){

                @Override
                public final void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> profileResponse) {
                    // A failed profile response is silently dropped, and then the request detail
                    // is never shown.
                    if (profileResponse.raw().isSuccessful()) {
                        // Only the first profile item is read, so items must hold at least one
                        // entry.
                        ViewProfileCollectionItemDao profile = profileResponse.body();
                        ThaiDialogUtils thaiDialogUtils = fragment.dialogHelper;
                        // Keeps any earlier phoneNumber when the profile has no phone, so the call
                        // button may still use an old value.
                        if (ThaiDialogUtils.isNotNullOrEmpty(profile.items.get(0).phone)) {
                            fragment.phoneNumber = profile.items.get(0).phone;
                        }
                        // The detail is rendered only after the profile returns, so phoneNumber is
                        // set before the user can tap call.
                        RequestDetailFragment.handleRequestDetail(fragment, requestDetail);
                    }
                }

                @Override
                public final void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable throwable) {
                    // A failed profile request shows the throwable's text, and the request detail
                    // is not shown.
                    ThaiDialogUtils thaiDialogUtils = fragment.dialogHelper;
                    ThaiDialogUtils.showToast(throwable.toString());
                }
            });
            return;
        }
        // Reading the error body can throw IOException; it is only logged and no message is shown.
        try {
            ThaiDialogUtils thaiDialogUtils = fragment.dialogHelper;
            ThaiDialogUtils.showToast(response.errorBody().string());
            return;
        }
        catch (IOException exception) {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public final void onFailure(Call<RequestDetailCollectionItemDao> call, Throwable throwable) {
        // Network or conversion failures of the detail request show the throwable's toString,
        // which is its class name followed by its message.
        ThaiDialogUtils thaiDialogUtils = fragment.dialogHelper;
        ThaiDialogUtils.showToast(throwable.toString());
    }
}
