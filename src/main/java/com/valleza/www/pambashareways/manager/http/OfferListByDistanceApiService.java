/*
 * Retrofit GET to searchNearMe that sends lat and lng as strings, so the caller picks their text
 * format, plus user_id, and reads the reply as an OfferListByDistanceCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.OfferListByDistanceCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferListByDistanceApiService {

    @GET("searchNearMe")
    Call<OfferListByDistanceCollectionItemDao> list(
            @Query("lat") String lat,
            @Query("lng") String lng,
            @Query("user_id") String user_id
    );
}
