/*
 * Shows the signed-in user's profile as a block of text. The user id is read from the "Login"
 * preferences that LoginActivity fills, and viewProfile is requested with it. When the reply
 * arrives, the first profile item is formatted into one multi-line string; a failed call shows a
 * toast instead.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.ViewProfileCollectionItemDao;
import com.valleza.www.pambashareways.dao.ViewProfileItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The signed-in user's ride-sharing profile (viewProfileAndroid). */
public class UserAccountDetailFragment extends Fragment {
    private TextView profileText;

    public static UserAccountDetailFragment newInstance() {
        return new UserAccountDetailFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_account_detail, container, false);
        profileText = view.findViewById(R.id.user_account_detail_text);
        // With no stored sign-in, the empty string is sent as the user id.
        String userId = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("user_id", "");
        ApiClient.getInstance().viewProfileService.viewProfile(userId).enqueue(new Callback<ViewProfileCollectionItemDao>() {
            @Override
            public void onResponse(Call<ViewProfileCollectionItemDao> call, Response<ViewProfileCollectionItemDao> response) {
                // getView() is null once the view is destroyed, so a reply arriving after the user
                // has left the screen updates nothing.
                if (response.isSuccessful() && getView() != null) {
                    // Only the first profile item and its first rate entry are shown.
                    ViewProfileItemDao profile = response.body().items.get(0);
                    // Locale.US keeps a dot as the decimal separator on every device; a rate of
                    // 4.26 with 12 reviews is shown as "4.3 (12)".
                    profileText.setText(profile.forename + " " + profile.surname + "\n" + profile.email + "\n" + profile.phone
                            + "\n" + getString(R.string.sub_menu_1) + ": " + profile.offerCount
                            + "\n" + getString(R.string.sub_menu_2) + ": " + profile.requestCount
                            + "\n" + getString(R.string.shareway_rating) + ": " + String.format(java.util.Locale.US, "%.1f (%d)",
                            profile.rates.get(0).rate, profile.rates.get(0).reviewCount));
                }
            }

            @Override
            public void onFailure(Call<ViewProfileCollectionItemDao> call, Throwable t) {
                ThaiDialogUtils.showToast(t.toString());
            }
        });
        return view;
    }
}
