/*
 * Handles the submit button of InsertNewUserFragment. It checks that both name fields are filled,
 * asks for confirmation in a SweetAlertDialog, and on OK sends the fragment's current userId,
 * names, gender and universityId to the add-new-detail service. A successful save marks
 * check_detail as "1" in the "Login" preferences and opens MainActivity, and failures are shown as
 * toasts through the fragment's helper. The dialog's fonts, sizes and button colours are set in
 * its show listener.
 */
package com.valleza.www.pambashareways.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppContext;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listen "submit" button click
 */
final class SubmitClickListener implements View.OnClickListener {

    /**
     * Shared with the fragment: every input value, the helper and the host activity are read
     * through this reference at click and callback time.
     */
    private final InsertNewUserFragment fragment;

    SubmitClickListener(InsertNewUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The first name is checked before the last name, so with both empty only the first-name
        // prompt is shown. Whitespace-only text counts as filled.
        if (!fragment.firstNameField.getText().toString().equals("")) {
            if (!fragment.lastNameField.getText().toString().equals("")) {
                //NOTE setup dialog message
                final SweetAlertDialog dialog = new SweetAlertDialog(fragment.getContext());
                dialog.setTitleText("");
                dialog.setContentText(fragment.getResources().getString(R.string.dialog_message_mian_text));
                dialog.setConfirmText(fragment.getResources().getString(R.string.ok_btn_text));
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is closed before the request is enqueued. The values are read
                        // from the fields at this moment, not when submit was pressed.
                        dialog.dismiss();
                        // Call API service to add new user detail when user presses "ok" button
                        ApiClient.getInstance().addNewUserDetailService.addNewDetail(
                                fragment.userId,
                                fragment.firstNameField.getText().toString(),
                                fragment.lastNameField.getText().toString(),
                                fragment.gender,
                                fragment.universityId
                        ).enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                if (response.isSuccessful()) {
                                    // Preferences are reached through the AppContext singleton
                                    // rather than the fragment, so the flag is written even if the
                                    // fragment has been detached when the reply arrives. apply
                                    // writes it asynchronously.
                                    SharedPreferences preferences = AppContext.getInstance().context.getSharedPreferences("Login", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("check_detail", "1");
                                    editor.apply();

                                    //NOTE Move to MainActivity
                                    if (fragment.getActivity() == null) {
                                        // With no host activity there is nothing to start the
                                        // intent from, so navigation is skipped while the saved
                                        // flag stays.
                                        return;
                                    }
                                    Intent detailIntent = new Intent(fragment.getActivity(), MainActivity.class);
                                    fragment.startActivity(detailIntent);
                                } else {
                                    try {
                                        // Non-2xx replies show the raw error body. If reading it
                                        // throws, only the stack trace is printed.
                                        fragment.helper.showToast(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                fragment.helper.showToast(t.toString());
                            }
                        });
                    }
                });
                dialog.setCancelText(fragment.getResources().getString(R.string.cancel_btn_text));
                dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dialog.dismiss();
                    }
                });

                //NOTE setup dialog
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        // Runs once the dialog is shown, so its title, content and button views
                        // can be looked up by id.
                        TextView titleText = dialog.findViewById(R.id.title_text);
                        TextView contentText = dialog.findViewById(R.id.content_text);

                        float textSize;
                        Typeface type;
                        //Setup Title Font
                        type = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main_bold));
                        // getDimension returns pixels, and dividing by density turns that back
                        // into a dp number, which is then applied as SP. For example, a 24dp
                        // dimension on a density-2.0 screen gives 48px / 2.0 = 24, set as 24sp.
                        textSize = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                        titleText.setTypeface(type);
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        titleText.setIncludeFontPadding(false);

                        //Setup Content Font
                        type = Typeface.createFromAsset(AppContext.getInstance().context.getAssets(), AppContext.getInstance().context.getString(R.string.scb_font_main));
                        // The content text uses the h1 size as well. This type and textSize are
                        // also applied to both buttons below.
                        textSize = AppContext.getInstance().context.getResources().getDimension(R.dimen.scb_size_h1) / AppContext.getInstance().context.getResources().getDisplayMetrics().density;
                        contentText.setTypeface(type);
                        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        contentText.setIncludeFontPadding(false);

                        //Setup OK Button Font
                        Button button = dialog.findViewById(R.id.confirm_button);
                        button.setTypeface(type);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        button.setIncludeFontPadding(false);
                        // Context.getColor needs API 23 (M), so older devices get a fixed parsed
                        // colour instead of the resource.
                        button.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppContext.getInstance().context.getColor(R.color.colorPopupOKButton) : Color.parseColor("#B2BB1E"));

                        //Setup Cancel Button Font
                        button = dialog.findViewById(R.id.cancel_button);
                        button.setTypeface(type);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                        button.setIncludeFontPadding(false);
                        // The cancel button uses its own colour resource on API 23 and later, and
                        // the same fixed fallback colour below that.
                        button.setBackgroundColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppContext.getInstance().context.getColor(R.color.colorPopupCancelButton) : Color.parseColor("#B2BB1E"));
                    }
                });
                dialog.show();
            } else {
                // Reached when the first name is filled but the last name is empty, and the toast
                // asks for the last name.
                fragment.helper.showToast("กรุณากรอกนามสกุลของท่าน");
            }
        } else {
            fragment.helper.showToast("กรุณากรอกชื่อของท่าน");
        }
    }
}
