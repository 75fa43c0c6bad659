/*
 * Retrofit GET to ActiveReserveAndroid with a single userEmail parameter, whose reply is read back
 * as a ShowMemberRequestCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.ShowMemberRequestCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShowMemberRequestApiService {

    @GET("ActiveReserveAndroid")
    Call<ShowMemberRequestCollectionItemDao> requestData(@Query("userEmail") String userEmail);
}
