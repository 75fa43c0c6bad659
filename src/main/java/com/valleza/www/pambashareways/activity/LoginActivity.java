/*
 * Handles password sign-in through a small form built in code. The tap sends user, password and
 * the Firebase instance token to loginUser. On a "success" status, the first login record is
 * copied into the "Login" preferences and the app opens either the first-login details or
 * MainActivity, then closes this screen. Any other reply shows a fixed error toast, and a failed
 * call shows the failure's text.
 */
package com.valleza.www.pambashareways.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.valleza.www.pambashareways.R;
import com.valleza.www.pambashareways.dao.LoginCollectionItemDao;
import com.valleza.www.pambashareways.dao.LoginItemDao;
import com.valleza.www.pambashareways.manager.ApiClient;
import com.valleza.www.pambashareways.manager.AppContext;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The public variant's sign-in: user and password (loginAndroid), then the first-login details or the ride-sharing home. */
public class LoginActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this activity in the shared AppContext instance before anything else runs.
        AppContext.getInstance().context = this;
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText user = new EditText(this);
        final EditText pass = new EditText(this);
        Button signIn = new Button(this);
        signIn.setText(R.string.shareway_sign_in);
        form.addView(user);
        form.addView(pass);
        form.addView(signIn);
        setContentView(form);
        // The Firebase token is read at tap time, so each attempt sends whatever token the device
        // holds at that moment.
        signIn.setOnClickListener(v -> ApiClient.getInstance().loginService
                .loginUser(user.getText().toString(), pass.getText().toString(), FirebaseInstanceId.getInstance().getToken())
                .enqueue(new Callback<LoginCollectionItemDao>() {
                    @Override
                    public void onResponse(Call<LoginCollectionItemDao> call, Response<LoginCollectionItemDao> response) {
                        LoginCollectionItemDao body = response.body();
                        // Both conditions are required: a 2xx reply whose status field is not
                        // "success" is treated like a rejection.
                        if (response.isSuccessful() && "success".equals(body.status)) {
                            // Only the first login entry is used; the code expects the success
                            // reply to contain at least one.
                            LoginItemDao login = body.logins.get(0);
                            // These keys in the "Login" file are the ones other screens read;
                            // UserAccountDetailFragment, for example, reads user_id from it.
                            SharedPreferences.Editor editor = getSharedPreferences("Login", Context.MODE_PRIVATE).edit();
                            editor.putString("user_id", login.userId);
                            editor.putString("email", login.email);
                            editor.putString("forename", login.forename);
                            editor.putString("surname", login.surname);
                            editor.putString("check_detail", login.checkDetail);
                            // Records fblogin as "no" for this user-and-password path.
                            editor.putString("fblogin", "no");
                            // apply() writes in the background, so the next screen may start
                            // before the file is saved.
                            editor.apply();
                            // A first sign-in ("0") fills in the details before the home.
                            startActivity(new Intent(LoginActivity.this, "0".equals(login.checkDetail) ? InsertNewUserDetailActivity.class : MainActivity.class));
                            // Finishing removes the sign-in screen, so Back from the next screen
                            // does not return to it.
                            finish();
                        } else {
                            ThaiDialogUtils.showToast("ข้อมูลไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้งค่ะ !");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginCollectionItemDao> call, Throwable t) {
                        ThaiDialogUtils.showToast(t.toString());
                    }
                }));
    }
}
