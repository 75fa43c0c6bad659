package com.valleza.www.pambashareways.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valleza.www.pambashareways.util.ThaiDialogUtils;

final class OfferDetailFragment$4 implements View.OnClickListener {
    final OfferDetailFragment owner;

    OfferDetailFragment$4(OfferDetailFragment paramOfferDetailFragment) {
        owner = paramOfferDetailFragment;
    }

    public final void onClick(View paramView) {
        // An empty or null number shows a toast instead of calling.
        if (!TextUtils.isEmpty(owner.phoneNumber)) {
            // ACTION_CALL dials directly and needs the CALL_PHONE permission. Without it, only a
            // toast is shown.
            if (OfferDetailFragment.access$6700(owner, "android.permission.CALL_PHONE")) {
                Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + owner.phoneNumber));
                owner.startActivity(localIntent);
                return;
            }
            ThaiDialogUtils.showToast("Permission Call Phone denied");
            return;
        }
        ThaiDialogUtils.showToast("ไม่พบหมายเลขโทรศัพท์.");
    }
}
