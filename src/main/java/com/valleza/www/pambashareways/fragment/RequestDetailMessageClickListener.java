/*
 * Opens the chat screen for the loaded contact, the same way the chat button does, reading
 * contactEmail from the fragment at click time.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.view.View;

import com.valleza.www.pambashareways.activity.ChatBoxActivity;

/**
 * Second click handler that also opens the chat screen with the same "contactEmail" extra, so two
 * views share one behaviour.
 */
final class RequestDetailMessageClickListener implements View.OnClickListener {
    final RequestDetailFragment fragment;

    RequestDetailMessageClickListener(RequestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ChatBoxActivity.class);
        // The extra key matches the chat button's key, so the chat screen gets the same input from
        // either button.
        intent.putExtra("contactEmail", fragment.contactEmail);
        fragment.startActivity(intent);
    }
}
