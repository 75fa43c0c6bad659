/*
 * Edits an offer through a form built in code: one text field per extra, prefilled from the
 * intent, plus a save button. Tapping save sends the current field values and the tripID extra to
 * updateOffer. On success the screen closes; otherwise the server's error body or the failure is
 * shown as a toast.
 */
package com.valleza.www.pambashareways.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Editing one of my offers: date, hour, minute, seats, price and remark, filled from the extras
 * (tripID, tripDate, tripHours, tripMinute, tripSeat, tripPriceFull, tripRemark), saved with updateOffer.
 */
public class EditOfferSeatDetailActivity extends BaseActivity {
    /**
     * The order matters: fields[i] is filled from EXTRAS[i], and the save call passes fields[0] to
     * fields[5] positionally, so reordering this array changes which value reaches which
     * updateOffer argument.
     */
    private static final String[] EXTRAS = {"tripDate", "tripHours", "tripMinute", "tripSeat", "tripPriceFull", "tripRemark"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        // Declared final so the save lambda can read the fields' text at click time rather than
        // the text present at creation.
        final EditText[] fields = new EditText[EXTRAS.length];
        for (int i = 0; i < EXTRAS.length; i++) {
            fields[i] = new EditText(this);
            // A missing extra gives null, which leaves that field empty.
            fields[i].setText(getIntent().getStringExtra(EXTRAS[i]));
            form.addView(fields[i]);
        }
        Button save = new Button(this);
        save.setText(R.string.ok_btn_text);
        form.addView(save);
        setContentView(form);
        // tripID is read from the intent on each tap and is never shown or editable.
        save.setOnClickListener(v -> ApiClient.getInstance().editOfferSeatDetailService.updateOffer(getIntent().getStringExtra("tripID"),
                fields[0].getText().toString(), fields[1].getText().toString(), fields[2].getText().toString(),
                fields[3].getText().toString(), fields[4].getText().toString(), fields[5].getText().toString())
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        // finish() returns to the previous screen only after the server accepts
                        // the change; a failed save keeps the form and what the user typed.
                        if (response.isSuccessful()) {
                            finish();
                            return;
                        }
                        try {
                            // The error body is read as a string for the toast; if reading it
                            // fails, only a stack trace is printed and no message appears.
                            ThaiDialogUtils.showToast(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        ThaiDialogUtils.showToast(t.toString());
                    }
                }));
    }
}
