/*
 * Shows one passenger request, looked up by the host activity's "tripID" extra, and wires five
 * buttons to chat, call, message, map and contact picking. onCreateView binds the views and
 * handlers, then enqueues the detail request with a RequestDetailCallback holding this fragment.
 * handleRequestDetail later fills contactEmail, mapIntent and the text. The click handlers read
 * those fields at click time, so chat and map carry the loaded values only after the detail has
 * been handled.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.OfferMapActivity;
import com.valleza.www.pambashareways.dao.RequestDetailCollectionItemDao;
import com.valleza.www.pambashareways.dao.RequestDetailItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

/** A passenger's request (extra "tripID" of its host) with chat, call, contact and map. */
public class RequestDetailFragment extends Fragment {
    String contactEmail;
    String phoneNumber;
    final ThaiDialogUtils dialogHelper = new ThaiDialogUtils();
    /**
     * Null until handleRequestDetail builds it; the map button launches whatever this field holds
     * when clicked.
     */
    Intent mapIntent;
    private String requestId;
    private TextView detailText;

    public static RequestDetailFragment newInstance() {
        return new RequestDetailFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_detail, container, false);
        // Null when the host intent has no "tripID" extra; the same value is sent to the server
        // and placed in the map URL.
        requestId = getActivity().getIntent().getStringExtra("tripID");
        detailText = view.findViewById(R.id.request_detail_text);
        view.findViewById(R.id.request_detail_chat_btn).setOnClickListener(new RequestDetailChatClickListener(this));
        view.findViewById(R.id.request_detail_call_btn).setOnClickListener(new RequestDetailCallClickListener(this));
        view.findViewById(R.id.request_detail_message_btn).setOnClickListener(new RequestDetailMessageClickListener(this));
        view.findViewById(R.id.request_detail_map_btn).setOnClickListener(new RequestDetailMapClickListener(this));
        view.findViewById(R.id.request_detail_contact_btn).setOnClickListener(new RequestDetailPickContactClickListener(this));
        // The request is enqueued on every onCreateView, so a recreated view loads the detail
        // again.
        ApiClient.getInstance().requestDetailService.viewRequestDetail(requestId).enqueue(new RequestDetailCallback(this));
        return view;
    }

    static boolean hasPermission(RequestDetailFragment fragment, String permission) {
        return ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Shows the loaded request; the passenger's phone is already in phoneNumber. */
    static void handleRequestDetail(RequestDetailFragment fragment, RequestDetailCollectionItemDao collection) {
        // The response can arrive after the view is gone; returning here leaves contactEmail,
        // mapIntent and the text unchanged.
        if (fragment.getView() == null) {
            return;
        }
        // Only the first item is used; an empty items list makes get(0) throw
        // IndexOutOfBoundsException.
        RequestDetailItemDao item = collection.items.get(0);
        fragment.contactEmail = item.userId;
        // For requestId 42 the extra is the main_url_api string followed by
        // /webApi_new/viewMap?oid=42&type=request.
        fragment.mapIntent = new Intent(fragment.getActivity(), OfferMapActivity.class).putExtra("offerUrl",
                fragment.getString(R.string.main_url_api) + "/webApi_new/viewMap?oid=" + fragment.requestId + "&type=request");
        // With goH 8 and goM 5 the time reads 8:5, because the numbers are joined without padding;
        // a null remark adds no last line.
        fragment.detailText.setText(item.name + "\n" + item.from + " - " + item.to + "\n" + item.goDate + " " + item.goH + ":"
                + item.goM + (item.remark == null ? "" : "\n" + item.remark));
    }
}
