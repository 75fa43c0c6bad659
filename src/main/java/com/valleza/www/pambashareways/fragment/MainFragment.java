/*
 * Builds the main screen: a two-tab pager of offer and request pages, a pay button, and an upload
 * of the device's messaging token. The hosting activity is cast to DialogCallback in onAttach, and
 * onCreateView calls its cancel, neutral and confirm hooks before wiring the view pager to its
 * adapter, page listener and tab strip. Tabs get custom labels once the tab layout has built them
 * from the adapter. The token goes through ApiClient only when a stored user id and a token both
 * exist.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.callback.DialogCallback;
import com.valleza.www.pambashareways.manager.ApiClient;

public final class MainFragment extends Fragment {
    private DialogCallback host;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public final  void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public final  void onAttach(Context context) {
        super.onAttach(context);
        try {
            // onCreateView calls host with no null check, so the activity this is attached to must
            // implement DialogCallback; if the cast fails, the exception is swallowed and host
            // keeps its previous value.
            host = ((DialogCallback) context);
            return;
        } catch (ClassCastException ignored) {
        }
    }

    public final  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_scb, container, false);
        host.onCancel();
        host.onNeutral();
        host.onConfirm();
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new MainPagerAdapter(this, getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabTextColors(getResources().getColorStateList(R.color.scb_colorBlack1));
        // setupWithViewPager creates the tabs from the adapter's pages, so the custom tab views
        // below must be set after it.
        tabLayout.setupWithViewPager(viewPager);
        TextView offerTab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout, null);
        offerTab.setText(getResources().getString(R.string.offer_slider_tab));
        // getTabAt(0) and getTabAt(1) assume the adapter supplies at least two pages, and each tab
        // gets its own inflated label view.
        tabLayout.getTabAt(0).setCustomView(offerTab);
        TextView requestTab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_layout, null);
        requestTab.setText(getResources().getString(R.string.request_slider_tab));
        tabLayout.getTabAt(1).setCustomView(requestTab);
        ImageButton payButton = rootView.findViewById(R.id.scb_pay_btn);
        payButton.setOnClickListener(new MainPayClickListener(this));
        // The pay button is shown only in the non-public kuapp build
        if (!getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_public))
                && getResources().getString(R.string.main_version_control).equals(getResources().getString(R.string.version_kuapp))) {
            payButton.setVisibility(View.VISIBLE);
        } else {
            payButton.setVisibility(View.GONE);
        }
        // An empty user id, the default when the Login preferences hold no user_id, skips the
        // upload; TextUtils.isEmpty also covers a null token, which getToken returns before one
        // has been issued.
        String userId = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("user_id", "");
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if ((!userId.equals("")) && (!TextUtils.isEmpty(fcmToken))) {
            // The result is ignored. Both callbacks in MainFcmTokenCallback are empty.
            ApiClient.getInstance().updateFcmTokenService.updateToken(userId, fcmToken).enqueue(new MainFcmTokenCallback(this));
        }

        return rootView;
    }

    public final  void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final  void onStart() {
        super.onStart();
    }

    public final  void onStop() {
        super.onStop();
    }
}
