/*
 * Retrofit GET to updatePromptPay, invoked through find, that passes user_id and PromptPay_code
 * and returns the reply as an untyped Object.
 */
package com.valleza.www.pambashareways.manager.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UpdatePromptpayApiService {

    @GET("updatePromptPay")
    Call<Object> find(
            @Query("user_id") String user_id,
            @Query("PromptPay_code") String PromptPay_code
    );
}
