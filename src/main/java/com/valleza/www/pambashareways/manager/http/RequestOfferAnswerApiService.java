/*
 * Retrofit GET to chckUserJoinAndroid that takes only oid and converts the reply into a
 * RequestOfferAnswerCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.RequestOfferAnswerCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RequestOfferAnswerApiService {

    @GET("chckUserJoinAndroid")
    Call<RequestOfferAnswerCollectionItemDao> showRequestOffer(
            @Query("oid") String oid
    );
}
