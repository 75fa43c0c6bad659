/*
 * Click handler for the call button on an offer's detail screen. It reads phoneNumber from the
 * fragment at click time; OfferDetailProfileCallback fills that field before the offer is shown.
 * It checks CALL_PHONE through OfferDetailFragment.hasPermission before starting the call.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

final class OfferDetailCallClickListener implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailCallClickListener(OfferDetailFragment fragment) {
        owner = fragment;
    }

    public final void onClick(View view) {
        // An empty or null number shows a toast instead of calling.
        if (!TextUtils.isEmpty(owner.phoneNumber)) {
            // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it, only a
            // toast is shown.
            if (OfferDetailFragment.hasPermission(owner, "android.permission.CALL_PHONE")) {
                // The stored number is appended to the tel: scheme as it is, with no encoding or
                // trimming.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + owner.phoneNumber));
                owner.startActivity(intent);
                return;
            }
            ThaiDialogUtils.showToast("Permission Call Phone denied");
            return;
        }
        // Reached when phoneNumber is null or empty, for example when the driver's profile had no
        // phone.
        ThaiDialogUtils.showToast("ไม่พบหมายเลขโทรศัพท์.");
    }
}
