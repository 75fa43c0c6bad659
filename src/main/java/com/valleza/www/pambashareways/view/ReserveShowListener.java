/*
 * Restyles the reserve confirmation dialog as it appears. The title gets the bold font named by
 * scb_font_main_bold, while the content text and both buttons get the regular font. All of them
 * share one text size derived from scb_size_h1. The buttons also get colored backgrounds. Fonts
 * and sizes are read through the context held by AppContext.
 */
package com.valleza.www.pambashareways.view;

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

final class ReserveShowListener implements DialogInterface.OnShowListener {
    final ReserveClickListener parent;
    final SweetAlertDialog dialog;

    ReserveShowListener(ReserveClickListener parent, SweetAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The cast holds because ReserveClickListener sets this listener only on a
        // SweetAlertDialog.
        SweetAlertDialog shownDialog = (SweetAlertDialog) dialogInterface;
        // Styling waits for onShow because the dialog's views exist only once it has been created.
        TextView textView = shownDialog.findViewById(R.id.title_text);
        TextView textView2 = shownDialog.findViewById(R.id.content_text);
        String mainFont = AppContext.getInstance().context.getString(R.string.scb_font_main_bold);
        // The string resource is used as the asset path, so it must name a font file in assets or
        // createFromAsset fails.
        Typeface tf = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), mainFont);
        // getDimension returns pixels, and dividing by density undoes that scaling: a 24dp dimen
        // at density 2.0 gives 48px, and 48 / 2 = 24, which is then applied as 24sp.
        float size = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        textView.setTypeface(tf);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        textView.setIncludeFontPadding(false);
        String contentFont = AppContext.getInstance().context.getString(R.string.scb_font_main);
        mainFont = contentFont;
        Typeface contentTf = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), mainFont);
        float contentFontSize = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        textView2.setTypeface(contentTf);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentFontSize);
        textView2.setIncludeFontPadding(false);
        Button btn = dialog.findViewById(R.id.confirm_button);
        btn.setTypeface(contentTf);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,  contentFontSize);
        btn.setIncludeFontPadding(false);
        // Context.getColor(int) exists only from API 23, so older devices fall back to a fixed hex
        // color; the cancel button below uses the same fallback.
        btn.setBackgroundColor((Build.VERSION.SDK_INT >= 23)?AppContext.getInstance().context.getColor(R.color.colorPopupOKButton):
                Color.parseColor("#B2BB1E"));
        Button cancelBtn = dialog.findViewById(R.id.cancel_button);
        cancelBtn.setTypeface(contentTf);
        cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,  contentFontSize);
        cancelBtn.setIncludeFontPadding(false);
        cancelBtn.setBackgroundColor((Build.VERSION.SDK_INT >= 23)?AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton):Color.parseColor("#B2BB1E"));
    }
}
