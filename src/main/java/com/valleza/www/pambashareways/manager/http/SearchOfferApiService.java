/*
 * Retrofit GET to searchAndroid that sends userEmail and dateSearch, leaves the date's text format
 * to the caller, and converts the reply into a SearchOfferCollectionDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.SearchOfferCollectionDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchOfferApiService {

    @GET("searchAndroid")
    Call<SearchOfferCollectionDao> search(
            @Query("userEmail") String userEmail,
            @Query("dateSearch") String dateSearch
    );
}
