/*
 * Retrofit GET to RequestDirectionAndroid with ori and des. Unlike OfferDirectionDetailApiService
 * it sends no way_point, and the reply becomes a RequestDirectionCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.RequestDirectionCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestDirectionApiService {

    @GET("RequestDirectionAndroid")
    Call<RequestDirectionCollectionItemDao> requestDirection(
            @Query("ori") String ori,
            @Query("des") String des


    );
}
