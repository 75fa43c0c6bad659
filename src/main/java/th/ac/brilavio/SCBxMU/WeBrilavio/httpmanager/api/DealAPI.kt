/*
 * Describes, as a Retrofit interface, the HTTP calls the app makes to the deal service: listing
 * and searching deals and favourites, favouriting, redeeming, redeem and deal history, points,
 * affiliate links, landing and starter data, and the linked customer profile. Every method takes
 * an API-Authorization key and an Authorization value, and most also take a language header, so
 * callers pass these on each call rather than through shared state. Paged lists take a page query
 * value, searches and profile creation send a model as the body, and single-deal actions put the
 * deal id in the query string. The interface holds no state; a Retrofit instance turns it into a
 * working client.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

import io.reactivex.Observable

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.CreateSCBUserProfileRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.DealModelRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SearchDealRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkCustomModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkDataModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AffiliateLinkModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DailyCheckinResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealCategoryModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealDetailModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.DealStarterModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EarnAndBurnPointMasterResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExpirePointMasterResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.FavoriteResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.HistoryModelResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InitialDataResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.LandingDealResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PointConditionResponseMasterModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.RedeemResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SCBCustomerProfileResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SkipOnBoardResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TACResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UnlinkSCBAccountResponseModel

/**
 * Every method returns an RxJava Observable. With Retrofit's RxJava 2 adapter, each subscription
 * sends a fresh request, a 2xx reply is emitted once as the decoded body, and a non-2xx reply
 * arrives in onError as an HttpException. Paths have no leading slash, so Retrofit appends them to
 * the base URL's path, which it requires to end in '/'.
 */
interface DealAPI {

    /**
    ## Params
     - page: Int
     */
    @POST("service/api/deal/findPage")
    @Headers("Content-Type: application/json")
    fun getDealList(@Header("API-Authorization") apiKey: String,
                    @Header("Authorization") accountId: String,
                    @Header("language") lang: String,
                    @Query("page") page: Int?,
                    @Body body: DealModelRequest
    ): Observable<DealModelResponse>

    /**
     * Posts a SearchDealRequestModel to searchPage and decodes the reply into the same
     * DealModelResponse as getDealList, so browsing and searching share one list model. When page
     * is null, Retrofit leaves the parameter out of the URL: page = 3 yields searchPage?page=3,
     * and null yields plain searchPage.
     */
    @POST("service/api/deal/searchPage")
    @Headers("Content-Type: application/json")
    fun searchDeal(@Header("API-Authorization") apiKey: String,
                   @Header("Authorization") accountId: String,
                   @Header("language") lang: String,
                   @Query("page") page: Int?,
                   @Body body: SearchDealRequestModel?
    ): Observable<DealModelResponse>

    /**
    ## Params
     - page: Int
     */
    @POST("service/api/favoriteDeal/findPage")
    @Headers("Content-Type: application/json")
    fun getFavortiteDealList(@Header("API-Authorization") apiKey: String,
                    @Header("Authorization") accountId: String,
                    @Header("language") language: String,
                    @Query("page") page: Int?,
                    @Body body: DealModelRequest
    ): Observable<DealModelResponse>


    /**
     * Favourites counterpart of searchDeal: it has the same headers, nullable page and body type,
     * but uses favoriteDeal/searchPage in place of deal/searchPage.
     */
    @POST("service/api/favoriteDeal/searchPage")
    @Headers("Content-Type: application/json")
    fun searchFavoriteDeal(@Header("API-Authorization") apiKey: String,
                           @Header("Authorization") accountId: String,
                           @Header("language") lang: String,
                           @Query("page") page: Int?,
                           @Body body: SearchDealRequestModel?
    ): Observable<DealModelResponse>

    /**
    ## Params
     - dealId: Int
     */
    @POST("service/api/favoriteDeal")
    @Headers("Content-Type: application/json")
    fun favoriteDeal(@Header("API-Authorization") apiKey: String,
                    @Header("Authorization") accountId: String,
                    @Header("language") language: String,
                    @Query("dealId") dealId: Int
    ): Observable<FavoriteResponseModel>

    /**
     * This is a GET with no body, but the Content-Type line is still sent as an ordinary header;
     * the profile arrives as SCBCustomerProfileResponseModel.
     */
    @GET("service/api/scb/getCustomerProfile")
    @Headers("Content-Type: application/json")
    fun getCustomerProfile(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Header("language") language: String
    ): Observable<SCBCustomerProfileResponseModel>


    @POST("service/api/scb/customerProfile/unLink")
    @Headers("Content-Type: application/json")
    fun unlinkSCB(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String
    ): Observable<UnlinkSCBAccountResponseModel>


    /**
    ## Params
     - dealId: Int
     */
    @POST("service/api/unFavoriteDeal")
    @Headers("Content-Type: application/json")
    fun unFavoriteDeal(@Header("API-Authorization") apiKey: String,
                      @Header("Authorization") accountId: String,
                      @Header("language") language: String,
                      @Query("dealId") dealId: Int?
    ): Observable<FavoriteResponseModel>


    /**
    ## Params
     - dealId: Int
     */
    @POST("service/api/redeem/used")
    @Headers("Content-Type: application/json")
    fun useNow(@Header("API-Authorization") apiKey: String,
               @Header("Authorization") accountId: String,
               @Header("language") lang: String,
               @Query("dealId") dealId: Int,
               @Query("dealRedeemId") dealRedeemId: Int
    ): Observable<RedeemResponseModel>

    /**
    ## Params
     - userRedeemDealId: Int
     */
    @POST("service/api/history/dealRedeemDetail")
    @Headers("Content-Type: application/json")
    fun getRedeemHistoryDetail(@Header("API-Authorization") apiKey: String,
                               @Header("Authorization") accountId: String,
                               @Header("language") lang: String,
                               @Query("userRedeemDealId") userRedeemDealId: Int?
    ): Observable<RedeemResponseModel>


    /**
     * Takes userRedeemDealId as a non-null String that is always sent, whereas
     * getRedeemHistoryDetail takes a nullable Int. This call decodes into DealDetailModelResponse
     * rather than RedeemResponseModel.
     */
    @POST("service/api/history/dealRedeemRewardDetail")
    @Headers("Content-Type: application/json")
    fun dealRedeemRewardDetail(@Header("API-Authorization") apiKey: String,
                               @Header("Authorization") accountId: String,
                               @Header("language") lang: String,
                               @Query("userRedeemDealId") userRedeemDealId: String
    ): Observable<DealDetailModelResponse>


    /**
    ## Params
     - dealId: Int
     */
    @POST("service/api/deal/dealRedeem")
    @Headers("Content-Type: application/json")
    fun redeem(@Header("API-Authorization") apiKey: String,
               @Header("Authorization") accountId: String,
               @Header("language") lang: String,
               @Query("dealId") dealId: Int
    ): Observable<RedeemResponseModel>

    /**
    ## Params
     - dealId: Int
     */
    @POST("service/api/redeem/privilege")
    @Headers("Content-Type: application/json")
    fun redeemPrivilege(@Header("API-Authorization") apiKey: String,
                        @Header("Authorization") accountId: String,
                        @Header("language") lang: String,
                        @Query("dealId") dealId: Int
    ): Observable<RedeemResponseModel>


    /**
    ## Params
     - dealId: Int
     */
    @POST("service/api/redeem/reward")
    @Headers("Content-Type: application/json")
    fun redeemReward(@Header("API-Authorization") apiKey: String,
                     @Header("Authorization") accountId: String,
                     @Header("language") lang: String,
                     @Query("dealId") dealId: Int
    ): Observable<DealDetailModelResponse>

    /**
     * The body parameter is typed as AffiliateLinkDataModelResponse and is serialized by the
     * converter as the request body. The reply is a different model,
     * AffiliateLinkCustomModelResponse, and no language header is sent.
     */
    @POST("service/api/dealAffiliate/convertWebViewUrl")
    @Headers("Content-Type: application/json")
    fun getCustomWebviewData(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Body body: AffiliateLinkDataModelResponse
    ): Observable<AffiliateLinkCustomModelResponse>


    @GET("service/api/dealAffiliate/find")
    @Headers("Content-Type: application/json")
    fun affiliateLink(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Header("language") lang: String
    ): Observable<AffiliateLinkModelResponse>


    /**
     * Shares its path with getTermAndConditionForDeal, but sends no language header and decodes
     * the reply as PointConditionResponseMasterModel.
     */
    @GET("service/api/getPointCondition")
    @Headers("Content-Type: application/json")
    fun getPointCondition(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String
    ): Observable<PointConditionResponseMasterModel>


    /**
     * Decodes into DailyCheckinResponseModel, the same type that dailyCheckin returns, so one
     * handler can serve both replies.
     */
    @GET("service/api/point/getUserPoint")
    @Headers("Content-Type: application/json")
    fun getUserPoint(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Header("language") lang: String
    ): Observable<DailyCheckinResponseModel>


    @GET("service/api/point/getExpirePoint")
    @Headers("Content-Type: application/json")
    fun getExpirePoint(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Header("language") lang: String
    ): Observable<ExpirePointMasterResponseModel>


    @GET("service/api/transpoint/getEarn")
    fun getEarnList(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Query("page") page: Int
    ): Observable<EarnAndBurnPointMasterResponseModel>

    /**
     * Mirrors getEarnList on the getBurn path. Both decode into
     * EarnAndBurnPointMasterResponseModel, so callers must keep track of which list a reply
     * belongs to.
     */
    @GET("service/api/transpoint/getBurn")
    fun getBurnList(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Query("page") page: Int
    ): Observable<EarnAndBurnPointMasterResponseModel>


    /**
     * Uses the same GET path as getPointCondition but adds the language header and maps the reply
     * to TACResponseModel. Which method is called decides how the endpoint's JSON is mapped.
     */
    @GET("service/api/getPointCondition")
    @Headers("Content-Type: application/json")
    fun getTermAndConditionForDeal(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String,
        @Header("language") lang: String
    ): Observable<TACResponseModel>


    /**
     * A POST with only the two credential headers and an empty body; its reply uses the same model
     * as getUserPoint.
     */
    @POST("service/api/mission/dailyCheckin")
    @Headers("Content-Type: application/json")
    fun dailyCheckin(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String
    ): Observable<DailyCheckinResponseModel>


    @POST("service/api/onBoard/close")
    @Headers("Content-Type: application/json")
    fun doNotShowOnBoardAgain(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String
    ): Observable<SkipOnBoardResponseModel>


    /**
     * Fetches the category list with a bodyless POST and no language header.
     */
    @POST("service/api/dealCategory/find")
    @Headers("Content-Type: application/json")
    fun getDealCategoryList(
        @Header("API-Authorization") apiKey: String,
        @Header("Authorization") accountId: String
    ): Observable<DealCategoryModelResponse>



    //Landing API
    @GET("service/api/landingPage")
    @Headers("Content-Type: application/json")
    fun getLandingPage(@Header("API-Authorization") apiKey: String,
                       @Header("Authorization") accountId: String,
                       @Header("language") language: String
    ): Observable<LandingDealResponse>


    /**
     * Pages through expired deals. Here page is non-null, so unlike getDealList the value is
     * always sent.
     */
    @POST("service/api/history/findExpiredDealsPage")
    @Headers("Content-Type: application/json")
    fun getExpireDealHistory(@Header("API-Authorization") apiKey: String,
                             @Header("Authorization") accountId: String,
                             @Header("language") lang: String,
                             @Query("page") page: Int
    ): Observable<HistoryModelResponse>


    /**
     * dealId is a non-null Int, so every request names exactly one deal. The reply type
     * DealDetailModelResponse is the same one that redeemReward and dealRedeemRewardDetail return.
     */
    @GET("service/api/deal/getDetail")
    @Headers("Content-Type: application/json")
    fun getDealDetail(@Header("API-Authorization") apiKey: String,
                      @Header("Authorization") accountId: String,
                      @Header("language") lang: String,
                      @Query("dealId") dealId: Int
    ): Observable<DealDetailModelResponse>


    @GET("service/api/afterLogin/getInitialData")
    @Headers("Content-Type: application/json")
    fun initialDealData(@Header("API-Authorization") apiKey: String,
                        @Header("Authorization") accountId: String,
                        @Header("language") lang: String
    ): Observable<InitialDataResponseModel>

    /**
     * dealTypeCode is always sent; an empty string yields dealTypeCode= with no value.
     * getFavoriteDealStarterList has no such filter.
     */
    @GET("service/api/deal/starterList")
    @Headers("Content-Type: application/json")
    fun getDealStarterList(@Header("API-Authorization") apiKey: String,
                        @Header("Authorization") accountId: String,
                        @Header("language") lang: String,
                           @Query("dealTypeCode") dealTypeCode: String
    ): Observable<DealStarterModelResponse>

    @GET("service/api/favoriteDeal/starterList")
    @Headers("Content-Type: application/json")
    fun getFavoriteDealStarterList(@Header("API-Authorization") apiKey: String,
                           @Header("Authorization") accountId: String,
                           @Header("language") lang: String
    ): Observable<DealStarterModelResponse>


    /**
     * Calls the same path with the same parameters as getYourDealHistory, so the two methods build
     * identical requests and decode into the same model.
     */
    @POST("service/api/history/findYourDealsPage")
    @Headers("Content-Type: application/json")
    fun getNewHistory(@Header("API-Authorization") apiKey: String,
                      @Header("Authorization") accountId: String,
                      @Header("language") lang: String,
                      @Query("page") page: Int
    ): Observable<HistoryModelResponse>


    @POST("service/api/history/findYourDealsPage")
    @Headers("Content-Type: application/json")
    fun getYourDealHistory(@Header("API-Authorization") apiKey: String,
                           @Header("Authorization") accountId: String,
                           @Header("language") lang: String,
                           @Query("page") page: Int
    ): Observable<HistoryModelResponse>


    /**
     * Creates a profile by sending CreateSCBUserProfileRequestModel as the JSON body, together
     * with the credential and language headers.
     */
    @POST("service/api/scb/customerProfile/create")
    @Headers("Content-Type: application/json")
    fun createCustomerProfile(@Header("API-Authorization") apiKey: String,
                              @Header("Authorization") accountId: String,
                              @Header("language") lang: String,
                              @Body body: CreateSCBUserProfileRequestModel?
    ): Observable<CreateCustomerProfileResponseModel>


    /**
     * Sends only the two credential headers and an empty body labelled as JSON; the reply decodes
     * into AcceptResponseModel.
     */
    @POST("service/api/apiUser/acceptTermAndCon")
    @Headers("Content-Type: application/json")
    fun acceptTermAndConditionForTerm(@Header("API-Authorization") apiKey: String,
                                      @Header("Authorization") accountId: String
    ):Observable<AcceptResponseModel>

    // deals: the history screen's search (DealSearchPresenter.filterDeals)
    @POST("service/api/history/searchPage")
    @Headers("Content-Type: application/json")
    fun searchHistory(@Header("API-Authorization") apiKey: String,
                      @Header("Authorization") accountId: String,
                      @Header("language") lang: String,
                      @Query("page") page: Int?,
                      @Body body: SearchDealRequestModel?
    ): Observable<DealModelResponse>
}
