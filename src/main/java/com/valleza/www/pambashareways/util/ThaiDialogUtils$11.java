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

public final class ThaiDialogUtils$11
        implements DialogInterface.OnShowListener
{
    final ThaiDialogUtils utils;
    final SweetAlertDialog alertDialog;

    public ThaiDialogUtils$11(ThaiDialogUtils utils, SweetAlertDialog alertDialog) {
        this.utils = utils;
        this.alertDialog = alertDialog;
    }

    /**
     * Does the same styling as showWarningDialog's show listener: bold title, main font for the
     * content and the positive button.
     */
    @Override
    public final void onShow(DialogInterface paramAnonymousDialogInterface)
    {
        SweetAlertDialog sweetAlertDialog = (SweetAlertDialog)paramAnonymousDialogInterface;
        TextView textView1 = (TextView)sweetAlertDialog.findViewById(R.id.title_text);
        TextView textView2 = (TextView)sweetAlertDialog.findViewById(R.id.content_text);
        Typeface typeFace = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
        // getDimension returns pixels, and dividing by density gives the sp size passed on, e.g.
        // 48px at density 3.0 gives 16.
        float f1 = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1);
        float f2 = AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        textView1.setTypeface(typeFace);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, f1 / f2);
        textView1.setIncludeFontPadding(false);
        Typeface localTypeface2 = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
        float f3 = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1);
        float f4 = AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        textView2.setTypeface(localTypeface2);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, f3 / f4);
        textView2.setIncludeFontPadding(false);
        // The positive button comes from the dialog this listener was built with, not from the
        // dialog passed to onShow.
        Button localButton = ((Button) alertDialog.findViewById(R.id.confirm_button));
        localButton.setTypeface(localTypeface2);
        localButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, f3 / f4);
        localButton.setIncludeFontPadding(false);
        // 23 is API level M, the first one where Context.getColor is available; older versions
        // fall back to the fixed hex colour.
        localButton.setBackgroundColor(Build.VERSION.SDK_INT >= 23
                ? AppContext.getInstance().context.getColor(R.color.scb_colorPrimaryDark)
                : Color.parseColor("#B2BB1E"));
    }
}
