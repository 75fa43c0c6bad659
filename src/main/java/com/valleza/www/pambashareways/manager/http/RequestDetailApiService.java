/*
 * Retrofit GET to viewRequestAndroid that takes only oid and converts the reply into a
 * RequestDetailCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.RequestDetailCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestDetailApiService {

    @GET("viewRequestAndroid")
    Call<RequestDetailCollectionItemDao> viewRequestDetail(
            @Query("oid") String oid
    );
}
