/*
 * Opens the chat screen for the contact of the request detail fragment. The handler keeps a
 * reference to that fragment and reads its contactEmail only at click time.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.view.View;

import com.valleza.www.pambashareways.activity.ChatBoxActivity;

/**
 * Click handler that opens the chat screen for the request's contact, passing the fragment's
 * contactEmail as the "contactEmail" extra.
 */
final class RequestDetailChatClickListener implements View.OnClickListener {
    final RequestDetailFragment fragment;

    RequestDetailChatClickListener(RequestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ChatBoxActivity.class);
        // contactEmail is null until handleRequestDetail has run, so a click before the detail
        // arrives passes a null extra.
        intent.putExtra("contactEmail", fragment.contactEmail);
        fragment.startActivity(intent);
    }
}
