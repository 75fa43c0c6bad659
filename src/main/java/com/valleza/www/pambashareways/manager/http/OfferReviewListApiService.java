/*
 * Retrofit GET to OfferReview with oid and user_id query parameters, converted into an
 * OfferReviewListCollectionItemDao. RequestReviewListApiService has the same signature for
 * RequestReview.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.OfferReviewListCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OfferReviewListApiService {

    @GET("OfferReview")
    Call<OfferReviewListCollectionItemDao> list(
            @Query("oid") String oid,
            @Query("user_id") String user_id
    );
}
