/*
 * Styles the review confirmation dialog when it appears. The title gets the bold font, while the
 * content and both buttons get the regular font, all at the scb_size_h1 size. The two buttons also
 * get their own background colours. Fonts, sizes and colours come from the application context
 * held by AppContext, not from the dialog.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.AppContext;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Styles the dialog once it is shown, because its views and buttons are looked up from the shown
 * dialog.
 */
final class ReviewDriverSubmitDialogShowListener implements DialogInterface.OnShowListener {
    final ReviewDriverSubmitClickListener outer;
    final SweetAlertDialog dialog;

    ReviewDriverSubmitDialogShowListener(ReviewDriverSubmitClickListener outer, SweetAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        SweetAlertDialog alertDialog = (SweetAlertDialog) dialogInterface;
        // Both text views come from the shown dialog; the cast holds because this listener is set
        // on a SweetAlertDialog.
        TextView headerText = alertDialog.findViewById(R.id.title_text);
        TextView contentText = alertDialog.findViewById(R.id.content_text);
        // The asset path is a string resource; createFromAsset throws if no font asset exists at
        // that path.
        Typeface myFont = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
        // Dividing the pixel dimension by density turns it back into dp, but setTextSize unit 2 is
        // scaled sp, so the size follows the user's font scale.
        float headerTextSize = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;

        headerText.setTypeface(myFont);
        // At density 2.0 a 24dp dimension gives 48px, which is divided back to 24 and applied as
        // 24sp.
        headerText.setTextSize(2, headerTextSize);
        // Turning off font padding drops the extra space above and below the glyphs, so the custom
        // font sits tight in the view.
        headerText.setIncludeFontPadding(false);

        // myFont now holds the regular font, which the content text and both buttons share.
        myFont = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
        // The content size uses the same scb_size_h1 dimension as the header, so the only
        // difference is the regular font.
        float contentTextSize = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
        contentText.setTypeface(myFont);
        contentText.setTextSize(2, contentTextSize);
        contentText.setIncludeFontPadding(false);

        // -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE; both use the regular
        // font created for the content text.
        Button button = this.dialog.findViewById(R.id.confirm_button);
        // The confirm button found just above comes from the stored dialog, the same instance
        // passed in as dialogInterface.
        button.setTypeface(myFont);
        button.setTextSize(2, contentTextSize);
        button.setIncludeFontPadding(false);
        // Context.getColor needs API 23 (M), so older devices fall back to a fixed literal colour.
        button.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppContext.getInstance().context.getColor(R.color.colorPopupOKButton) : Color.parseColor("#B2BB1E"));

        button = this.dialog.findViewById(R.id.cancel_button);
        button.setTypeface(myFont);
        button.setTextSize(2, contentTextSize);
        button.setIncludeFontPadding(false);
        // Before API 23 both buttons fall back to the same literal colour, so only newer devices
        // tell them apart by colour.
        button.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton) : Color.parseColor("#B2BB1E"));
    }
}
