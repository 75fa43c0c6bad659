/*
 * Click handler for the reserve button, which showOffer attaches with the loaded offer item. When
 * the signed-in user owns the offer, it opens EditOfferSeatDetailActivity with the trip's fields
 * as extras. Otherwise it builds a SweetAlertDialog that restyles its text and buttons with the
 * app's asset fonts when shown. The dialog variable is final so that the inner listeners can
 * dismiss it and look up its views.
 */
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

final class OfferDetailReserveClickListener implements View.OnClickListener {
    final OfferDetailFragment owner;
    /**
     * The offer item captured by showOffer. Each showOffer call attaches a new listener with its
     * own item.
     */
    final OfferDetailItemDao item;

    OfferDetailReserveClickListener(OfferDetailFragment fragment, OfferDetailItemDao item) {
        owner = fragment;
        this.item = item;
    }

    /**
     * Compares the offer owner with the current user. item.user must be non-null.
     */
    public final void onClick(View view) {
        // The offer's own driver edits it; anyone else is asked to book a seat
        if (item.user.equals(owner.currentUser)) {
            Intent intent = new Intent(owner.getContext(), EditOfferSeatDetailActivity.class);
            // The extras carry the trip id with its date, time, price, seat counts and remark, so
            // the edit screen can fill in the current values.
            intent.putExtra("tripID", owner.offerId);
            intent.putExtra("tripDate", item.departureDate);
            intent.putExtra("tripHours", item.departureHour);
            intent.putExtra("tripMinute", item.departureMinute);
            intent.putExtra("tripPriceFull", item.price);
            // seats is sent as a String, while the other fields keep their own types. Receivers
            // must read it with getString.
            intent.putExtra("tripSeat", item.seats.toString());
            intent.putExtra("tripNowSeat", item.nowSeat);
            intent.putExtra("tripRemark", item.remark);
            // Returning here keeps the booking dialog from opening for the offer's owner.
            owner.startActivity(intent);
            return;
        }
        // Booking asks for confirmation first. Only the confirm listener triggers the reservation.
        final cn.pedant.SweetAlert.SweetAlertDialog dialog = new cn.pedant.SweetAlert.SweetAlertDialog(owner.getContext());
        // An empty title leaves only the content text visible.
        dialog.setTitleText("");
        dialog.setContentText(owner.getResources().getString(R.string.dialog_confirm_booking_seat_text));
        dialog.setConfirmText(owner.getResources().getString(R.string.ok_btn_text));
        // Tapping confirm is the only path from this screen to reserveSeat, so every booking needs
        // one confirmation.
        dialog.setConfirmClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            public final void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                // The dialog is dismissed before reserving, so it does not stay on screen during
                // the request.
                dialog.dismiss();
                OfferDetailFragment.reserveSeat(owner);
            }
        });
        dialog.setCancelText(owner.getResources().getString(R.string.cancel_btn_text));
        // Cancel only closes the dialog, and no request is sent.
        dialog.setCancelClickListener(new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
            public final void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
                dialog.dismiss();
            }
        });
        // Fonts and colours are applied in onShow because the dialog's views and buttons exist
        // only once it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public final void onShow(DialogInterface dialogInterface) {
                // The interface is cast back to SweetAlertDialog to reach findViewById for the
                // dialog's title and content views.
                cn.pedant.SweetAlert.SweetAlertDialog shownDialog = (cn.pedant.SweetAlert.SweetAlertDialog) dialogInterface;
                TextView titleText = shownDialog.findViewById(R.id.title_text);
                TextView contentText = shownDialog.findViewById(R.id.content_text);
                // createFromAsset reads the font file named by the string resource from the app
                // assets on every show. The context held by AppContext supplies both the assets
                // and the resources.
                Typeface titleTypeface = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                // Converts the dimension from pixels to sp-like units for setTextSize with unit 2
                // (sp). For example, 36 px at density 2.0 gives 18.
                float titleSize = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                titleText.setTypeface(titleTypeface);
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the divided value is read as sp and
                // scaled again by the user's font scale.
                titleText.setTextSize(2, titleSize);
                titleText.setIncludeFontPadding(false);
                Typeface typeface = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                // The content text uses the same scb_size_h1 dimension as the title, so both come
                // out the same size. Only the typeface differs: bold for the title.
                float textSize = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                contentText.setTypeface(typeface);
                contentText.setTextSize(2, textSize);
                contentText.setIncludeFontPadding(false);
                // -1 and -2 are the standard positive and negative button ids from
                // DialogInterface.
                Button confirmButton = dialog.findViewById(R.id.confirm_button);
                // The confirm and cancel buttons share the regular typeface and the content text
                // size.
                confirmButton.setTypeface(typeface);
                confirmButton.setTextSize(2, textSize);
                confirmButton.setIncludeFontPadding(false);
                // Context.getColor exists only from API 23. Older devices use a literal colour,
                // the same one for both buttons.
                confirmButton.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                        ? AppContext.getInstance().context.getColor(R.color.colorPopupOKButton)
                        : Color.parseColor("#B2BB1E"));
                // The cancel button gets the same font treatment. On API 23 and above only its
                // background colour resource differs from confirm.
                Button cancelButton = dialog.findViewById(R.id.cancel_button);
                cancelButton.setTypeface(typeface);
                cancelButton.setTextSize(2, textSize);
                cancelButton.setIncludeFontPadding(false);
                cancelButton.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                        ? AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton)
                        : Color.parseColor("#B2BB1E"));
            }
        });
        // Showing the dialog fires the OnShowListener above, so the styling is applied each time
        // it is displayed.
        dialog.show();
    }
}
