/*
 * Builds the bookings screen. Inflating the layout wires the pay button to BookingPayClickListener
 * and starts an asynchronous viewProfile request for the user id stored in the "Login"
 * preferences. BookingProfileCallback receives the reply and calls showProfile, which writes the
 * name and request count into the summary view held in a field.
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

/** The signed-in user's bookings summary (viewProfileAndroid) with the pay button. */
public class BookingFragment extends Fragment {
    private TextView summary;

    public static BookingFragment newInstance() {
        return new BookingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking, container, false);
        summary = view.findViewById(R.id.booking_text);
        view.findViewById(R.id.scb_pay_btn).setOnClickListener(new BookingPayClickListener(this));
        String userId = getContext().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("user_id", "");
        ApiClient.getInstance().viewProfileService.viewProfile(userId).enqueue(new BookingProfileCallback(this));
        return view;
    }

    /**
     * Called by BookingProfileCallback on success. The view check skips the update when the reply
     * arrives after the view has been destroyed. Only the first item is read, so items must hold
     * at least one entry.
     */
    static void showProfile(BookingFragment fragment, ViewProfileCollectionItemDao profiles) {
        if (fragment.getView() != null) {
            ViewProfileItemDao profile = profiles.items.get(0);
            fragment.summary.setText(profile.forename + " " + profile.surname + "\n" + fragment.getString(R.string.sub_menu_2) + ": " + profile.requestCount);
        }
    }
}
