/*
 * Shows one ride offer and wires its buttons. onCreateView reads the offer id and the signed-in
 * user, attaches one listener object per button and starts viewOfferDetail. OfferDetailCallback
 * then requests the driver's profile, and OfferDetailProfileCallback sets phoneNumber before
 * calling showOffer. The listeners read the package-private fields at click time, so they see
 * whatever the last load wrote.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.EditUserAccountProfileAllActivity;
import com.valleza.www.pambashareways.dao.OfferDetailCollectionItemDao;
import com.valleza.www.pambashareways.dao.OfferDetailItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;

/**
 * One offer (extra "tripID" of its host): the trip, the driver's profile page, the map page, chat,
 * call and pay, and "reserve" (bookingSeat), which the offer's own driver sees as "edit".
 */
public class OfferDetailFragment extends Fragment {
    /**
     * Set only in showOffer, so it holds the profile page intent only after the offer has loaded.
     */
    Intent targetIntent;
    String offerId;
    /**
     * contactEmail is written by showOffer and phoneNumber by OfferDetailProfileCallback. Both
     * stay null until those run.
     */
    String contactEmail;
    String phoneNumber;
    /**
     * User id from the Login preferences. It is compared with the offer's user to choose between
     * edit and reserve.
     */
    String currentUser;
    Button reserveButton;
    private TextView detailText;
    private WebView routeView;

    public static OfferDetailFragment newInstance() {
        return new OfferDetailFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_detail, container, false);
        // The offer id comes from the host activity's intent, so this fragment must sit in an
        // activity started with a tripID extra.
        offerId = getActivity().getIntent().getStringExtra("tripID");
        currentUser = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("user_id", "");
        detailText = view.findViewById(R.id.offer_detail_text);
        routeView = view.findViewById(R.id.offer_detail_webview);
        routeView.setWebViewClient(new OfferDetailWebViewClient(this));
        reserveButton = view.findViewById(R.id.offer_detail_reserve_btn);
        view.findViewById(R.id.offer_detail_profile_btn).setOnClickListener(new OfferDetailProfileClickListener(this));
        view.findViewById(R.id.offer_detail_map_btn).setOnClickListener(new OfferDetailMapClickListener(this));
        view.findViewById(R.id.offer_detail_chat_btn).setOnClickListener(new OfferDetailChatClickListener(this));
        view.findViewById(R.id.offer_detail_call_btn).setOnClickListener(new OfferDetailCallClickListener(this));
        View payButton = view.findViewById(R.id.scb_pay_btn);
        payButton.setOnClickListener(new OfferDetailPayClickListener(this));
        // The pay button stays visible only when main_version_control equals version_kuapp.
        // Otherwise GONE removes it from the layout.
        payButton.setVisibility(getString(R.string.main_version_control).equals(getString(R.string.version_kuapp)) ? View.VISIBLE : View.GONE);
        ApiClient.getInstance().offerDetailService.viewOfferDetail(offerId, currentUser).enqueue(new OfferDetailCallback(this));
        return view;
    }

    static boolean hasPermission(OfferDetailFragment fragment, String permission) {
        return ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the loaded offer; the driver's phone is already in phoneNumber. */
    static void showOffer(OfferDetailFragment fragment, OfferDetailCollectionItemDao collection) {
        // The reply can arrive after the view has been destroyed. Returning early avoids writing
        // to views that are gone.
        if (fragment.getView() == null) {
            return;
        }
        OfferDetailItemDao item = collection.offers.get(0);
        String base = fragment.getString(R.string.main_url_api);
        fragment.contactEmail = item.user;
        fragment.targetIntent = new Intent(fragment.getActivity(), EditUserAccountProfileAllActivity.class)
                .putExtra("url", base + "/profileWebview/viewProfile?userEmail=" + item.user);
        // The lines are: the name; the route; the date with hour and minute joined as they are;
        // the price with baht; the seats as nowSeat/seats; and the remark only when it is
        // non-null.
        fragment.detailText.setText(item.name + "\n" + item.from + " - " + item.to + "\n" + item.departureDate + " "
                + item.departureHour + ":" + item.departureMinute + "\n" + item.price + " " + fragment.getString(R.string.baht) + "\n"
                + item.nowSeat + "/" + item.seats + " " + fragment.getString(R.string.offer_detail_trip_seat_2_text)
                + (item.remark == null ? "" : "\n" + item.remark));
        fragment.routeView.loadUrl(base + "/webApi_new/viewMap?oid=" + fragment.offerId + "&type=offer");
        // The owner check comes first, so a driver sees edit even if a reserve status is set.
        // item.user must be non-null. Any status other than "1" leaves the layout's default text
        // and the enabled state.
        if (item.user.equals(fragment.currentUser)) {
            fragment.reserveButton.setText(fragment.getString(R.string.edit_profile_text));
        } else if ("1".equals(item.userReserveStatus)) {
            fragment.reserveButton.setText(fragment.getString(R.string.offer_reserve_already_text));
            fragment.reserveButton.setEnabled(false);
        }
        fragment.reserveButton.setOnClickListener(new OfferDetailReserveClickListener(fragment, item));
    }

    /** Books a seat on the offer for the signed-in user. */
    static void reserveSeat(OfferDetailFragment fragment) {
        // Called only from the confirm button of the booking dialog. The reply goes to
        // OfferDetailReserveCallback, which updates reserveButton.
        ApiClient.getInstance().offerDetailReserveSeatService.bookingSeat(fragment.offerId, fragment.currentUser)
                .enqueue(new OfferDetailReserveCallback(fragment));
    }
}
