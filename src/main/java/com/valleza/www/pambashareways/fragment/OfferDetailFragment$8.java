package com.valleza.www.pambashareways.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.EditOfferSeatDetailActivity;
import com.valleza.www.pambashareways.dao.OfferDetailItemDao;
import com.valleza.www.pambashareways.manager.AppContext;

final class OfferDetailFragment$8 implements View.OnClickListener {
    final OfferDetailFragment owner;
    final OfferDetailItemDao item;

    OfferDetailFragment$8(OfferDetailFragment paramOfferDetailFragment, OfferDetailItemDao paramOfferDetailItemDao) {
        owner = paramOfferDetailFragment;
        item = paramOfferDetailItemDao;
    }

    /**
     * Compares the offer owner with the current user. item.user must be non-null.
     */
    public final void onClick(View paramView) {
        // The offer's own driver edits it; anyone else is asked to book a seat
        if (item.user.equals(owner.currentUser)) {
            Intent localIntent = new Intent(owner.getContext(), EditOfferSeatDetailActivity.class);
            localIntent.putExtra("tripID", owner.offerId);
            localIntent.putExtra("tripDate", item.departureDate);
            localIntent.putExtra("tripHours", item.departureHour);
            localIntent.putExtra("tripMinute", item.departureMinute);
            localIntent.putExtra("tripPriceFull", item.price);
            // seats is sent as a String, while the other fields keep their own types. Receivers
            // must read it with getString.
            localIntent.putExtra("tripSeat", item.seats.toString());
            localIntent.putExtra("tripNowSeat", item.nowSeat);
            localIntent.putExtra("tripRemark", item.remark);
            owner.startActivity(localIntent);
            return;
        }
        // Booking asks for confirmation first. Only the confirm listener triggers the reservation.
        final cn.pedant.SweetAlert.SweetAlertDialog localSweetAlertDialog = new cn.pedant.SweetAlert.SweetAlertDialog(owner.getContext());
        // An empty title leaves only the content text visible.
        localSweetAlertDialog.setTitleText("");
        localSweetAlertDialog.setContentText(owner.getResources().getString(R.string.dialog_confirm_booking_seat_text));
        localSweetAlertDialog.setConfirmText(owner.getResources().getString(R.string.ok_btn_text));
        localSweetAlertDialog.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            public final void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                // The dialog is dismissed before reserving, so it does not stay on screen during
                // the request.
                localSweetAlertDialog.dismiss();
                OfferDetailFragment.access$7500(owner);
            }
        });
        localSweetAlertDialog.setCancelText(owner.getResources().getString(R.string.cancel_btn_text));
        localSweetAlertDialog.setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            public final void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                localSweetAlertDialog.dismiss();
            }
        });
        // Fonts and colours are applied in onShow because the dialog's views and buttons exist
        // only once it is shown.
        localSweetAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public final void onShow(DialogInterface paramAnonymous2DialogInterface) {
                cn.pedant.SweetAlert.SweetAlertDialog shownDialog = (cn.pedant.SweetAlert.SweetAlertDialog) paramAnonymous2DialogInterface;
                TextView localTextView1 = (TextView) shownDialog.findViewById(R.id.title_text);
                TextView localTextView2 = (TextView) shownDialog.findViewById(R.id.content_text);
                Typeface localTypeface1 = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                // Converts the dimension from pixels to sp-like units for setTextSize with unit 2
                // (sp). For example, 36 px at density 2.0 gives 18.
                float f1 = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                localTextView1.setTypeface(localTypeface1);
                localTextView1.setTextSize(2, f1);
                localTextView1.setIncludeFontPadding(false);
                Typeface localTypeface2 = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                float f2 = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                localTextView2.setTypeface(localTypeface2);
                localTextView2.setTextSize(2, f2);
                localTextView2.setIncludeFontPadding(false);
                // -1 and -2 are the standard positive and negative button ids from
                // DialogInterface.
                Button localButton1 = ((Button) localSweetAlertDialog.findViewById(R.id.confirm_button));
                localButton1.setTypeface(localTypeface2);
                localButton1.setTextSize(2, f2);
                localButton1.setIncludeFontPadding(false);
                // Context.getColor exists only from API 23. Older devices use a literal colour,
                // the same one for both buttons.
                localButton1.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                        ? AppContext.getInstance().context.getColor(R.color.colorPopupOKButton)
                        : Color.parseColor("#B2BB1E"));
                Button localButton2 = ((Button) localSweetAlertDialog.findViewById(R.id.cancel_button));
                localButton2.setTypeface(localTypeface2);
                localButton2.setTextSize(2, f2);
                localButton2.setIncludeFontPadding(false);
                localButton2.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                        ? AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton)
                        : Color.parseColor("#B2BB1E"));
            }
        });
        localSweetAlertDialog.show();
    }
}
