/*
 * Retrofit GET to offerListAndroid, keyed only by user_id, whose reply is converted into an
 * OfferListCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.OfferListCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferListApiService {

    @GET("offerListAndroid")
    Call<OfferListCollectionItemDao> offerList(
            @Query("user_id") String user_id
    );
}
