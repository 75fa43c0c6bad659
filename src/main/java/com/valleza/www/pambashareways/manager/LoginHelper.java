/*
 * Sends an asynchronous SCB login request built from a SharewayRequestItem. On success it stores
 * the returned profile in the "Login" SharedPreferences and opens MainActivity. It sets
 * AppContext's context first, so ApiClient can read its base URL if this call creates it. Stored
 * login data is cleared before the request, so an earlier session is gone even when the login
 * fails or is never sent. login returns at once, and the result arrives in Retrofit's callback.
 */
package com.valleza.www.pambashareways.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valleza.www.pambashareways.activity.MainActivity;
import com.valleza.www.pambashareways.dao.LoginCollectionItemDao;
import com.valleza.www.pambashareways.dao.SharewayRequestItem;
import com.valleza.www.pambashareways.util.ThaiDialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public final class LoginHelper {

    public static void login(final Context context, final SharewayRequestItem request) {
        ThaiDialogUtils thaiDialogUtils = new ThaiDialogUtils();

        AppContext.getInstance().context = context;

        // All login values live in the private "Login" preferences file, which other screens read.
        final SharedPreferences settings = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        settings.edit().clear().apply();

        // When appId does not pass this check, no request is made, and the only effect is the
        // cleared preferences.
        if (ThaiDialogUtils.isNotNullOrEmpty(request.appId)) {
            // The arguments are positional, so their order must match the parameter order of
            // loginUapp in ScbLoginApiService.
            Call<LoginCollectionItemDao> loginCall = ApiClient.getInstance().scbLoginService.loginUapp(
                    request.studentCode,
                    request.firstNameTh,
                    request.lastNameTh,
                    request.firstNameEn,
                    request.lastNameEn,
                    request.facultyNameTh,
                    request.facultyNameEn,
                    request.profileImageUrl,
                    request.gender,
                    request.isSharewayAccepted,
                    request.deviceId,
                    request.appId,
                    request.funcCode,
                    request.userToken,
                    request.xAuthorization,
                    request.appLanguage,
                    request.requestTime,
                    request.pushAndroid
            );
            loginCall.enqueue(new Callback<LoginCollectionItemDao>() {
                @Override
                public final void onResponse(Call<LoginCollectionItemDao> call, Response<LoginCollectionItemDao> response) {
                    // Success here means an HTTP 2xx status; the server can still report failure
                    // in the body's status field.
                    if (response.isSuccessful()) {
                        LoginCollectionItemDao loginCollectionItemDao = response.body();
                        if (loginCollectionItemDao.status.equals("success")) {
                            SharedPreferences.Editor editor = settings.edit();
                            // Only the first entry of the logins list is stored.
                            editor.putString("user_id", loginCollectionItemDao.logins.get(0).userId);
                            editor.putString("email", loginCollectionItemDao.logins.get(0).email);
                            editor.putString("forename", loginCollectionItemDao.logins.get(0).forename);
                            editor.putString("surname", loginCollectionItemDao.logins.get(0).surname);
                            editor.putString("check_detail", loginCollectionItemDao.logins.get(0).checkDetail);
                            editor.putString("fblogin", "no"); //to check if the user is login from FB
                            // The app id comes from the original request, not from the server
                            // response.
                            editor.putString("appID", request.appId);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so MainActivity can read these values as soon as
                            // it starts.
                            editor.apply();
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                        } else {
                            // Shown when the server answered 2xx but status was anything other
                            // than "success".
                            ThaiDialogUtils.showToast("ข้อมูลไม่ถูกต้อง กรุณาตรวจสอบใหม่อีกครั้งค่ะ !");
                        }
                    } else {
                        try {
                            // Shows the raw error body text to the user; reading the body can
                            // throw IOException, which is only logged.
                            ThaiDialogUtils.showToast(response.errorBody().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public final void onFailure(Call<LoginCollectionItemDao> call, Throwable t) {
                    // Retrofit calls this for network errors and for failures while converting the
                    // response, such as a body Gson cannot parse.
                    ThaiDialogUtils.showToast(t.toString());
                }
            });
        }
    }
}
