/*
 * Handles the reply to the deny request that DenyConfirmListener sends. On any response it
 * replaces the owner view's shared countdownTimer with a new timer built from the owner's
 * countdown length and interval. When that timer finishes, it grays the reserve button and
 * disables both buttons. On failure it shows the throwable's text as a toast.
 */
package com.valleza.www.pambashareways.view;

import android.os.CountDownTimer;

import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Response;

final class DenyCallback implements retrofit2.Callback<Object> {
    final DenyClickListener parent;

    DenyCallback(DenyClickListener denyClickListener) {
        this.parent = denyClickListener;
    }

    @Override
    public final void onResponse(retrofit2.Call<Object> call, Response<Object> response) {
        // After the countdown the buttons are disabled.
        this.parent.owner.countdownTimer = new CountDownTimer(this.parent.owner.countdownMillis, this.parent.owner.countdownIntervalMillis) {
            @Override
            public final void onFinish() {
                DenyCallback.this.parent.owner.reserveButton.setBackgroundColor(DenyCallback.this.parent.owner.getResources().getColor(R.color.colorDarkGray));
                DenyCallback.this.parent.owner.denyButton.setEnabled(false);
                DenyCallback.this.parent.owner.reserveButton.setEnabled(false);
            }

            @Override
            public final void onTick(long millisUntilFinished) {
            }
        };
        // A CountDownTimer does nothing until start() is called, so without this the buttons would
        // stay enabled.
        this.parent.owner.countdownTimer.start();
    }

    @Override
    public final void onFailure(retrofit2.Call<Object> call, Throwable th) {
        ThaiDialogUtils dialogUtils = this.parent.owner.dialogUtils;
        String message = th.toString();
        ThaiDialogUtils.showToast(message);
    }
}
