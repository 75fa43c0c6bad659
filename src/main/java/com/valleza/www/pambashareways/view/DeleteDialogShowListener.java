/*
 * Restyles the delete confirmation dialog once it is shown, so the view lookups run after the
 * dialog has built its layout. The title gets the bold main font. The content text and both
 * buttons get the regular main font, one shared text size and one background colour chosen by API
 * level. Fonts, sizes and colours come from the application context held by AppContext rather than
 * from the dialog.
 */
package com.valleza.www.pambashareways.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.AppContext;

final class DeleteDialogShowListener implements DialogInterface.OnShowListener {
    final DeleteTripListener deleteTripListener;
    final SweetAlertDialog dialog;

    DeleteDialogShowListener(DeleteTripListener deletetriplistener, SweetAlertDialog sweetalertdialog) {
        deleteTripListener = deletetriplistener;
        dialog = sweetalertdialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The shown dialog is the one registered in DeleteTripListener, so this cast and the
        // stored dialog field refer to the same instance.
        SweetAlertDialog sweetalertdialog = (SweetAlertDialog)dialogInterface;
        TextView textview;
        TextView textview1;
        float f;
        float f1;
        int buttonColor;
        Typeface typeface;
        Typeface typeface1;
        Button button;
        Button button1;
        textview = sweetalertdialog.findViewById(R.id.title_text);
        textview1 = sweetalertdialog.findViewById(R.id.content_text);
        // The font asset path is the string resource itself; prefixing an empty string leaves it
        // unchanged.
        typeface = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), (new StringBuilder()).append("").append(AppContext.getInstance().context.getString(R.string.scb_font_main_bold)).toString());
        // getDimension returns pixels, and dividing by density converts the value back to dp; for
        // example, 48 px at density 2 gives 24.
        f = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        textview.setTypeface(typeface);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the dp figure is applied as sp and still
        // follows the user's font scale.
        textview.setTextSize(2, f);
        textview.setIncludeFontPadding(false);
        typeface1 = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), (new StringBuilder()).append("").append(AppContext.getInstance().context.getString(R.string.scb_font_main)).toString());
        // Context.getColor needs API 23; older devices fall back to a fixed colour
        if(Build.VERSION.SDK_INT >= 23)
        {
            buttonColor = AppContext.getInstance().context.getColor(R.color.scb_colorPrimaryDark);
            // The size is computed the same way in both branches; only the colour depends on API
            // level.
            f1 = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        } else
        {
            f1 = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
            buttonColor = Color.parseColor("#B2BB1E");
        }
        textview1.setTypeface(typeface1);
        textview1.setTextSize(2, f1);
        textview1.setIncludeFontPadding(false);
        // findViewById returns null if the id is absent from the dialog's layout, and the next
        // call would then throw a NullPointerException.
        button = dialog.findViewById(R.id.confirm_button);
        button.setTypeface(typeface1);
        button.setTextSize(2, f1);
        button.setIncludeFontPadding(false);
        button.setBackgroundColor(buttonColor);
        // The cancel button gets exactly the same font, size and colour as the confirm button.
        button1 = dialog.findViewById(R.id.cancel_button);
        button1.setTypeface(typeface1);
        button1.setTextSize(2, f1);
        button1.setIncludeFontPadding(false);
        button1.setBackgroundColor(buttonColor);
    }
}
