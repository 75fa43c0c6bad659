/*
 * Retrofit GET to viewOfferAndroid that sends oid and sends the user_email argument as userEmail,
 * converting the reply into an OfferDetailCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.OfferDetailCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferDetailApiService {

    @GET("viewOfferAndroid")
    Call<OfferDetailCollectionItemDao> viewOfferDetail(
            @Query("oid") String oid,
            @Query("userEmail") String user_email
    );
}
