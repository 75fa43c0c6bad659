/*
 * Builds, once through the lazy companion instance, the Retrofit service interfaces the app calls.
 * Each Retrofit instance gets a client built from one OkHttp builder, so all share its
 * interceptor. The interceptor adds the X-Authorization header, saves a resourceownerid response
 * header, and turns non-200 replies and no reported connection into typed exceptions. Services are
 * grouped onto Retrofit instances by base URL, read from string resources through the application
 * context. handleError deals with those exceptions: result code 42202 clears the stored login, and
 * ApiException shows a no-connection dialog.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager

import android.content.Intent
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.GsonBuilder
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.Retrofit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.CalendarAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.ClassInfoAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.CommunityAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.DealAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.DirectMainAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.DirectoryAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.KnowledgeApi
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.LoginAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.LoginOAuthAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.NotificationAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.PlaceSearchAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.PollAndSurveyAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.PullVoteAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.ReportAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.SCBRegisterAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.SettingAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.SharewayAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.SsoAuthAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.TermAndConditionAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.UniversityBasicAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.UniversityMapApi
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.WeSpaceAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ApiException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class UniversityHttpManager {

    /**
     * Here only isConnected is read, by the interceptor before each request.
     */
    private val httpManager = ApiManager()

    /**
     * Every service field is assigned in init, so all are ready once construction finishes. Each
     * is bound to the Retrofit instance whose base URL its endpoints resolve against.
     */
    lateinit var calendarApi: CalendarAPI
    lateinit var loginApi: LoginAPI
    lateinit var knowledgeApi: KnowledgeApi
    lateinit var universityBasicApi: UniversityBasicAPI
    lateinit var directoryApi: DirectoryAPI
    lateinit var communityApi: CommunityAPI
    lateinit var classInfoApi: ClassInfoAPI
    lateinit var universityMapApi: UniversityMapApi
    lateinit var termAndConditionApi: TermAndConditionAPI
    lateinit var notificationApi: NotificationAPI
    private lateinit var settingApi: SettingAPI
    lateinit var placeSearchApi: PlaceSearchAPI
    lateinit var loginOAuthApi: LoginOAuthAPI
    lateinit var directMainApi: DirectMainAPI
    lateinit var reportApi: ReportAPI
    lateinit var pullVoteApi: PullVoteAPI
    lateinit var sharewayApi: SharewayAPI
    lateinit var ssoAuthApi: SsoAuthAPI
    lateinit var pollAndSurveyApi: PollAndSurveyAPI
    lateinit var dealApi: DealAPI
    lateinit var scbRegisterApi: SCBRegisterAPI
    lateinit var weSpaceApi: WeSpaceAPI

    /** Callers reach handleError through getInstance(); this forwards to the companion's. */
    fun handleError(e: Throwable, activity: BaseActivity, finish: Boolean) = Companion.handleError(e, activity, finish)


    companion object {
        // Created on first access and reused afterwards. The default by lazy mode is synchronized,
        // so concurrent first calls still build one manager. Construction reads the context from
        // AppContextHolder, which must hold one before first use.
        val instance: UniversityHttpManager by lazy { UniversityHttpManager() }

        /** Kotlin callers' accessor form; on the JVM the property getter already holds getInstance(). */
        @JvmName("obtain")
        fun getInstance(): UniversityHttpManager = instance

        // Only two cases get a response. Any other Throwable, and a ResponseErrorException whose
        // result code is not 42202, return with no dialog and the progress indicator left as it
        // is.
        fun handleError(e: Throwable, activity: BaseActivity, finishActivity: Boolean) {
            if (e is ResponseErrorException) {
                println("#############Error 42202")
                if (e.isResultCode42202()) {
                    activity.hideProgress()
                    val title = activity.getString(R.string.session_login_title)
                    val message = activity.getString(R.string.session_login_message)
                    // The stored session is cleared when the dialog's button callback runs, not
                    // when the dialog is shown.
                    activity.showDialog(title, message, MaterialDialog.SingleButtonCallback { dialog, which ->
                        com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("All")
                        com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic(UniversityPrefs.getInstance().currentUserLogin)
                        UniversityPrefs.getInstance().userToken = ""
                        UniversityPrefs.getInstance().loginFlag = false
                        UniversityPrefs.getInstance().resetLogOutList()
                        UniversityRealmUtils.getInstance().syncProfiles()
                        // With finishActivity false, the activity stays open after logout; the
                        // dialog is dismissed in both cases.
                        if (finishActivity) {
                            val returnIntent = Intent()
                            // result code telling the caller that the session has expired
                            activity.setResult(8392, returnIntent)
                            activity.finish()
                        }
                        dialog.dismiss()
                    })
                    return
                }
            } else if (e is ApiException) {
                // The interceptor throws ApiException when no connection is reported, hence the
                // no-internet message. The empty listener means OK only dismisses.
                activity.hideProgress()
                val title = activity.getString(R.string.common_sorry_university)
                val message = activity.getString(R.string.common_string_no_internet)
                activity.showDismissableDialog(title, message, object : MultiPurposeDialog.OnErrorOkListener {
                    override fun onOk() {

                    }

                })
            }
        }

    }

    init {

        val clientBuilder = OkHttpClient.Builder()
        // Runs for every call on each client built from this builder. The order is: connectivity
        // check, header added, call made, status checked.
        clientBuilder.addInterceptor(Interceptor { chain ->

            //mutable request is used because we want to add headers to the request
            if (httpManager.isConnected) {

                try {
                    val request = chain.request()

                    // The request is copied with X-Authorization set, replacing any earlier value
                    // of that header. The token is read from prefs at call time, so a change
                    // applies from the next request on.
                    val response = chain.proceed(request.newBuilder()
                            .header("X-Authorization", UniversityPrefs.getInstance().xAuthorization2)
                            .build())

                    println("responseCodeMIx : ${response.code()}")
                    // Only exactly 200 counts as success. A 201 or 204, for example, becomes a
                    // ResponseErrorException carrying the body text, like any other code.
                    if (response.code() == 200) {
                        val resouceIdFromHeader = response.header("resourceownerid")
                        // Stored only when present, so a 200 reply without the header keeps the
                        // last saved id.
                        if (resouceIdFromHeader != null) {
                            UniversityPrefs.getInstance().resourceOwnerId = resouceIdFromHeader
                            println("resouceIdFromHeader: ${UniversityPrefs.getInstance().resourceOwnerId}")
                        }
                        response
                    } else {
                        throw ResponseErrorException(response.body()?.string())
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                    if (ex is ResponseErrorException) {
                        throw ex
                    } else {
                        throw Exception()
                    }
                }
            } else {
                // No network call is made in this case; handleError maps this exception to the
                // no-internet dialog.
                throw ApiException()
            }

        })


        // Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names. This
        // one Gson instance backs every converter below.
        val gson = GsonBuilder()
                .setLenient()
                .create()

        // Every Retrofit instance below uses this same setup and differs only in base URL. Calls
        // returning RxJava2 types subscribe on the io scheduler by default, so callers need not
        // add subscribeOn. Each instance gets its own client from clientBuilder.build(), with the
        // interceptor above.
        val retrofit = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .baseUrl(AppContextHolder.getInstance().context!!.resources.getString(R.string.serverUrl))
                .client(clientBuilder.build())
                .build()


        // Used by both LoginOAuthAPI and WeSpaceAPI.
        val retrofitAuth = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .baseUrl(AppContextHolder.getInstance().context!!.resources.getString(R.string.serverUrlAuth))
                .client(clientBuilder.build())
                .build()


        // Used only by SsoAuthAPI.
        val retrofitAuthLogin = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .baseUrl(AppContextHolder.getInstance().context!!.resources.getString(R.string.serverUrlAuthLogin))
                .client(clientBuilder.build())
                .build()


        // built, but no API is created from it
        Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .baseUrl("https://functions.example/")
                .client(clientBuilder.build())
                .build()

        // Used by PlaceSearchAPI. Requests here also pass through the same interceptor, so they
        // carry X-Authorization and follow the 200-only rule.
        val retrofitMap = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .baseUrl(AppContextHolder.getInstance().context!!.resources.getString(R.string.googlePlacesApiUrl))
                .client(clientBuilder.build())
                .build()

        // Used only by DealAPI.
        val retrofitDeal = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .baseUrl(AppContextHolder.getInstance().context!!.resources.getString(R.string.dealBaseUrl))
                .client(clientBuilder.build())
                .build()

        // Used only by SCBRegisterAPI.
        val retrofitScb = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                .baseUrl(AppContextHolder.getInstance().context!!.resources.getString(R.string.scbEasyBaseUrl))
                .client(clientBuilder.build())
                .build()

        // 16 of the 22 services use the main serverUrl instance; the rest use the Auth, AuthLogin,
        // Map, Deal and Scb instances.
        calendarApi = retrofit.create(CalendarAPI::class.java)
        loginApi = retrofit.create(LoginAPI::class.java)
        knowledgeApi = retrofit.create(KnowledgeApi::class.java)
        universityBasicApi = retrofit.create(UniversityBasicAPI::class.java)
        directoryApi = retrofit.create(DirectoryAPI::class.java)
        communityApi = retrofit.create(CommunityAPI::class.java)
        classInfoApi = retrofit.create(ClassInfoAPI::class.java)
        universityMapApi = retrofit.create(UniversityMapApi::class.java)
        termAndConditionApi = retrofit.create(TermAndConditionAPI::class.java)
        notificationApi = retrofit.create(NotificationAPI::class.java)
        settingApi = retrofit.create(SettingAPI::class.java)
        placeSearchApi = retrofitMap.create(PlaceSearchAPI::class.java)
        loginOAuthApi = retrofitAuth.create(LoginOAuthAPI::class.java)
        directMainApi = retrofit.create(DirectMainAPI::class.java)
        reportApi = retrofit.create(ReportAPI::class.java)
        pullVoteApi = retrofit.create(PullVoteAPI::class.java)
        sharewayApi = retrofit.create(SharewayAPI::class.java)
        ssoAuthApi = retrofitAuthLogin.create(SsoAuthAPI::class.java)
        pollAndSurveyApi = retrofit.create(PollAndSurveyAPI::class.java)
        dealApi = retrofitDeal.create(DealAPI::class.java)
        scbRegisterApi = retrofitScb.create(SCBRegisterAPI::class.java)
        // Like LoginOAuthAPI, WeSpaceAPI resolves against serverUrlAuth rather than the main
        // serverUrl.
        weSpaceApi= retrofitAuth.create(WeSpaceAPI::class.java)

    }


}
