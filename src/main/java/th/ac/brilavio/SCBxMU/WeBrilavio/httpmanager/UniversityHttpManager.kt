package th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager

import android.content.Intent
import c.t
import c.w
import com.afollestad.materialdialogs.f_2
import com.google.gson.GsonBuilder
import f.a.a.h
import f.n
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

    private val httpManager = ApiManager()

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


    companion object {
        /**
         * Kotlin's default lazy is synchronized, so one instance is shared across threads.
         * Building it runs init, which needs AppContextHolder's context to be set.
         */
        val instance: UniversityHttpManager by lazy { UniversityHttpManager() }

        /**
         * Only ResponseErrorException with result code 42202 or ApiException shows a dialog. Any
         * other ResponseErrorException, and every other throwable, is ignored here.
         */
        fun handleError(e: Throwable, activity: BaseActivity, finishActivity: Boolean) {
            if (e is ResponseErrorException) {
                println("#############Error 42202")
                if (e.isResultCode42202()) {
                    activity.hideProgress()
                    val title = activity.getString(R.string.session_login_title)
                    val message = activity.getString(R.string.session_login_message)
                    activity.showDialog(title, message, f_2.i { dialog ->
                        com.google.firebase.messaging.a_2.a().a("All")
                        com.google.firebase.messaging.a_2.a().b(UniversityPrefs.getInstance().currentUserLogin)
                        UniversityPrefs.getInstance().userToken = ""
                        UniversityPrefs.getInstance().loginFlag = false
                        UniversityPrefs.getInstance().resetLogOutList()
                        UniversityRealmUtils.getInstance().syncProfiles()
                        // The dialog is dismissed in both cases. The activity is finished only
                        // when the caller asks for it.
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

        val clientBuilder = w.a_2()
        // This interceptor is added to the shared builder, so every Retrofit instance below sends
        // X-Authorization, including the map host.
        clientBuilder.a(t { chain ->

            //mutable request is used because we want to add headers to the request
            if (httpManager.isConnected) {

                try {
                    val request = chain.a()

                    val response = chain.a(request.a()
                            .b("X-Authorization", UniversityPrefs.getInstance().xAuthorization2)
                            .a())

                    println("responseCodeMIx : ${response.a()}")
                    // Only 200 counts as success. Any other status becomes ResponseErrorException
                    // carrying the body text, so handleError can read the result code.
                    if (response.a() == 200) {
                        // The owner id is stored only from successful responses that include the
                        // header. Otherwise the value saved earlier is kept.
                        val resouceIdFromHeader = response.a("resourceownerid")
                        if (resouceIdFromHeader != null) {
                            UniversityPrefs.getInstance().resourceOwnerId = resouceIdFromHeader
                            println("resouceIdFromHeader: ${UniversityPrefs.getInstance().resourceOwnerId}")
                        }
                        response
                    } else {
                        throw ResponseErrorException(response.c()?.e())
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // ResponseErrorException is rethrown unchanged. Every other failure becomes a
                    // bare Exception, so handleError shows no dialog for it.
                    if (ex is ResponseErrorException) {
                        throw ex
                    } else {
                        throw Exception()
                    }
                }
            } else {
                throw ApiException()
            }

        })


        // Lenient parsing lets responses that are not strictly valid JSON be read instead of
        // failing.
        val gson = GsonBuilder()
                .setLenient()
                .create()

        val retrofit = n.a_2()
                .a(h.a(io.b.i.a_2.b()))
                .a(f.b.a.a_2.a(gson))
                .a(AppContextHolder.getInstance().context!!.resources.getString(R.string.serverUrl))
                .a(clientBuilder.a())
                .a()


        val retrofitAuth = n.a_2()
                .a(h.a(io.b.i.a_2.b()))
                .a(f.b.a.a_2.a(gson))
                .a(AppContextHolder.getInstance().context!!.resources.getString(R.string.serverUrlAuth))
                .a(clientBuilder.a())
                .a()


        val retrofitAuthLogin = n.a_2()
                .a(h.a(io.b.i.a_2.b()))
                .a(f.b.a.a_2.a(gson))
                .a(AppContextHolder.getInstance().context!!.resources.getString(R.string.serverUrlAuthLogin))
                .a(clientBuilder.a())
                .a()


        // built, but no API is created from it
        n.a_2()
                .a(h.a(io.b.i.a_2.b()))
                .a(f.b.a.a_2.a(gson))
                .a("https://functions.example/")
                .a(clientBuilder.a())
                .a()

        val retrofitMap = n.a_2()
                .a(h.a(io.b.i.a_2.b()))
                .a(f.b.a.a_2.a(gson))
                .a("https://maps.googleapis.com/maps/api/")
                .a(clientBuilder.a())
                .a()

        val retrofitDeal = n.a_2()
                .a(h.a(io.b.i.a_2.b()))
                .a(f.b.a.a_2.a(gson))
                .a(AppContextHolder.getInstance().context!!.resources.getString(R.string.dealBaseUrl))
                .a(clientBuilder.a())
                .a()

        val retrofitScb = n.a_2()
                .a(h.a(io.b.i.a_2.b()))
                .a(f.b.a.a_2.a(gson))
                .a(AppContextHolder.getInstance().context!!.resources.getString(R.string.scbEasyBaseUrl))
                .a(clientBuilder.a())
                .a()

        // Each API is bound to the Retrofit instance for its host. Moving an interface to another
        // instance changes which server it calls.
        calendarApi = retrofit.a(CalendarAPI::class.java)
        loginApi = retrofit.a(LoginAPI::class.java)
        knowledgeApi = retrofit.a(KnowledgeApi::class.java)
        universityBasicApi = retrofit.a(UniversityBasicAPI::class.java)
        directoryApi = retrofit.a(DirectoryAPI::class.java)
        communityApi = retrofit.a(CommunityAPI::class.java)
        classInfoApi = retrofit.a(ClassInfoAPI::class.java)
        universityMapApi = retrofit.a(UniversityMapApi::class.java)
        termAndConditionApi = retrofit.a(TermAndConditionAPI::class.java)
        notificationApi = retrofit.a(NotificationAPI::class.java)
        settingApi = retrofit.a(SettingAPI::class.java)
        placeSearchApi = retrofitMap.a(PlaceSearchAPI::class.java)
        loginOAuthApi = retrofitAuth.a(LoginOAuthAPI::class.java)
        directMainApi = retrofit.a(DirectMainAPI::class.java)
        reportApi = retrofit.a(ReportAPI::class.java)
        pullVoteApi = retrofit.a(PullVoteAPI::class.java)
        sharewayApi = retrofit.a(SharewayAPI::class.java)
        ssoAuthApi = retrofitAuthLogin.a(SsoAuthAPI::class.java)
        pollAndSurveyApi = retrofit.a(PollAndSurveyAPI::class.java)
        dealApi = retrofitDeal.a(DealAPI::class.java)
        scbRegisterApi = retrofitScb.a(SCBRegisterAPI::class.java)
        weSpaceApi= retrofitAuth.a(WeSpaceAPI::class.java)

    }


}
