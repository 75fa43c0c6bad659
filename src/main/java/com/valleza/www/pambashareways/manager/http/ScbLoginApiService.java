/*
 * Retrofit GET to login_uApp that forwards eighteen string fields as query parameters and reads
 * the reply as the same LoginCollectionItemDao used by the loginAndroid calls.
 */
package com.valleza.www.pambashareways.manager.http;

import com.valleza.www.pambashareways.dao.LoginCollectionItemDao;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ScbLoginApiService {

    /**
     * The language argument is sent under the query name appLanguage, and every other parameter's
     * Java name matches its query name. A null argument is omitted from the URL rather than sent
     * as an empty value.
     */
    @GET("login_uApp")
    Call<LoginCollectionItemDao> loginUapp(
            @Query("studentCode") String studentCode,
            @Query("firstNameTh") String firstNameTh,
            @Query("lastNameTh") String lastNameTh,
            @Query("firstNameEn") String firstNameEn,
            @Query("lastNameEn") String lastNameEn,
            @Query("facultyNameTh") String facultyNameTh,
            @Query("facultyNameEn") String facultyNameEn,
            @Query("profileImageUrl") String profileImageUrl,
            @Query("gender") String gender,
            @Query("isSharewayAccepted") String isSharewayAccepted,
            @Query("deviceID") String deviceID,
            @Query("appID") String appID,
            @Query("funcCode") String funcCode,
            @Query("userToken") String userToken,
            @Query("xAuthorization") String xAuthorization,
            @Query("appLanguage") String language,
            @Query("rqDTTM") String rqDTTM,
            @Query("push_android") String push_android

    );
}
