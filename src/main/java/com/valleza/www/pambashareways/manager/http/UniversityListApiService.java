/*
 * Parameterless Retrofit GET to university_list whose reply is converted into a
 * UniversityListCollectionItemDao.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.UniversityListCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;

public interface UniversityListApiService {

    @GET("university_list")
    Call<UniversityListCollectionItemDao> universityList();
}
