/*
 * Retrofit GET to OfferDirectionAndroid whose reply is converted into an
 * OfferDirectionDetailCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.OfferDirectionDetailCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferDirectionDetailApiService {

    @GET("OfferDirectionAndroid")
    Call<OfferDirectionDetailCollectionItemDao> offerDirection(
            @Query("ori") String ori,
            @Query("des") String des,
            @Query("way_point") String key

    );
}
