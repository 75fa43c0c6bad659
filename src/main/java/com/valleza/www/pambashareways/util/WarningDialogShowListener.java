/*
 * Restyles a SweetAlertDialog each time it is shown. The title gets the bold app font; the content
 * text and the confirm button get the main font. All three are sized from R.dimen.scb_size_h1 and
 * lose their extra font padding, and the button gets the primary dark colour. Fonts, sizes and
 * colours come from the application context held by AppContext rather than from the dialog. The
 * title and content are found in the dialog handed to onShow, but the button is found in the
 * dialog the listener was built with.
 */
package com.valleza.www.pambashareways.util;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.AppContext;

public final class WarningDialogShowListener
        implements DialogInterface.OnShowListener
{
    final ThaiDialogUtils utils;
    final SweetAlertDialog alertDialog;

    public WarningDialogShowListener(ThaiDialogUtils utils, SweetAlertDialog alertDialog) {
        this.utils = utils;
        this.alertDialog = alertDialog;
    }

    /**
     * Does the same styling as showWarningDialog's show listener: bold title, main font for the
     * content and the positive button.
     */
    @Override
    public final void onShow(DialogInterface dialog)
    {
        // The cast means the listener must be registered on a SweetAlertDialog; any other dialog
        // throws ClassCastException when it is shown.
        SweetAlertDialog sweetAlertDialog = (SweetAlertDialog)dialog;
        TextView titleText = sweetAlertDialog.findViewById(R.id.title_text);
        TextView contentText = sweetAlertDialog.findViewById(R.id.content_text);
        // createFromAsset loads the font file from assets again on every show. The asset path
        // comes from a string resource.
        Typeface boldTypeface = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
        // getDimension returns pixels, and dividing by density gives the sp size passed on, e.g.
        // 48px at density 3.0 gives 16.
        float titleSizePx = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1);
        float titleDensity = AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        titleText.setTypeface(boldTypeface);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSizePx / titleDensity);
        titleText.setIncludeFontPadding(false);
        Typeface mainTypeface = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
        // The content and the button reuse the title's dimension, so all three texts end up the
        // same size.
        float contentSizePx = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1);
        float contentDensity = AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        contentText.setTypeface(mainTypeface);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSizePx / contentDensity);
        contentText.setIncludeFontPadding(false);
        // The positive button comes from the dialog this listener was built with, not from the
        // dialog passed to onShow.
        Button confirmButton = alertDialog.findViewById(R.id.confirm_button);
        confirmButton.setTypeface(mainTypeface);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSizePx / contentDensity);
        // setIncludeFontPadding(false) removes the font's extra top and bottom spacing, matching
        // the title and content above.
        confirmButton.setIncludeFontPadding(false);
        // 23 is API level M, the first one where Context.getColor is available; older versions
        // fall back to the fixed hex colour.
        confirmButton.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                ? AppContext.getInstance().context.getColor(R.color.scb_colorPrimaryDark)
                : Color.parseColor("#B2BB1E"));
    }
}
