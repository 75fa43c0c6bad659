/*
 * Click handler for the call button on a request's detail screen. It reads phoneNumber from
 * RequestDetailFragment at click time; RequestDetailCallback sets that field from the requester's
 * profile. It checks CALL_PHONE through RequestDetailFragment.hasPermission before starting the
 * call. Both refusal paths end in a toast from the static ThaiDialogUtils.showToast.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

/**
 * Click handler that places a phone call to the requester's number.
 */
final class RequestDetailCallClickListener implements View.OnClickListener {
    final RequestDetailFragment fragment;

    RequestDetailCallClickListener(RequestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // An empty or null number shows a toast instead of dialing, so no call intent is built
        // with a bare "tel:" URI.
        if (!TextUtils.isEmpty(fragment.phoneNumber)) {
            // ACTION_CALL dials without user confirmation and needs CALL_PHONE granted, otherwise
            // starting it would throw a SecurityException.
            if (RequestDetailFragment.hasPermission(fragment, "android.permission.CALL_PHONE")) {
                // The stored number is joined to the tel: scheme as it is, without encoding or
                // trimming.
                String telUri = "tel:" + fragment.phoneNumber;
                fragment.startActivity(new Intent("android.intent.action.CALL", Uri.parse(telUri)));
            } else {
                ThaiDialogUtils thaiDialogUtils = fragment.dialogHelper;
                ThaiDialogUtils.showToast("Permission Call Phone denied");
            }
        } else {
            ThaiDialogUtils thaiDialogUtils = fragment.dialogHelper;
            ThaiDialogUtils.showToast("Enter a phone number");
        }
    }
}
