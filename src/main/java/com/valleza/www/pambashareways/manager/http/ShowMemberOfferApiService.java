/*
 * Retrofit GET to ActiveOfferAndroid with a single userEmail parameter, whose reply is converted
 * into a ShowMemberOfferCollectionDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.ShowMemberOfferCollectionDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShowMemberOfferApiService {

    @GET("ActiveOfferAndroid")
    Call<ShowMemberOfferCollectionDao> offerData(@Query("userEmail") String userEmail);
}
