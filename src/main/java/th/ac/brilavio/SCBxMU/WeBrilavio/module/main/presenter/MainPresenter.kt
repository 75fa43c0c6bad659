/*
 * Acts as the main screen's presenter: each request method reads the session (device id,
 * timestamp, token, user id) from the SessionHelper singleton at call time, calls an API from
 * UniversityHttpManager, observes on the Android main thread and reports the outcome to the
 * attached view. Server replies carrying an error result code are rethrown inside onNext so they
 * reach the same error handler as transport failures. RemoteConfigCompleteListener copies remote
 * config values into prefs, then fetches menu tiles and merges them into the saved main menu JSON.
 * attachView must run before any request whose callback uses view with !!, which includes deleting
 * a notification and every logout path.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main.presenter

import android.annotation.SuppressLint

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ApiException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.LogoutRequestModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.RequestDeleteNoti
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityCampus
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.contract.MainContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as SessionHelper

/**
 * Holds no state besides the view, so every call sees the session values current at that moment
 * and reports to whatever view is attached when the response arrives.
 */
class MainPresenter: MainContract.MainPresenterContract {
    companion object {
        // Clears the local session once the user has logged out
        fun logout(mainPresenter: MainPresenter) {
            FirebaseMessaging.getInstance().subscribeToTopic("All")
            FirebaseMessaging.getInstance().unsubscribeFromTopic(SessionHelper.getInstance().currentUserLogin)
            mainPresenter.view!!.onLogoutSuccess()
            SessionHelper.getInstance().userToken = ""
            UniversityRealmUtils
                .getInstance()
                .syncProfiles()
        }
    }

    /**
     * Null until attachView runs. Most callbacks guard it with ?., but the delete and logout paths
     * use !! and so need a view at response time.
     */
    var view: MainContract.MainView? = null

    override fun attachView(mvpView: MainContract.MainView) {
        view = mvpView
    }

    override fun detachView() {
    }

    @SuppressLint("CheckResult")
    fun loadNotifications(page: Int, size: Int) {
        val timestamp = SessionHelper.getInstance().currentTimestamp
        val androidId = SessionHelper.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val token =
            SessionHelper.getInstance().userToken

        // A numeric user id is sent only when a login id is stored and the login flag is set, and
        // guests send 0. The stored id must parse as an Int, so "1234" gives 1234, while a
        // non-numeric value makes parseInt throw before any request is made.
        val uid =   if (SessionHelper.getInstance().currentUserLogin != "" && SessionHelper.getInstance().isLoginFlag)
            Integer.parseInt(SessionHelper.getInstance().currentUserLogin)
        else
            0
        // notificationApi is nullable here. If it is null, the ?. chain skips the request and no
        // callback ever fires.
        UniversityHttpManager
            .getInstance()
            .notificationApi
            ?.inquiryListNotificationV2(
                androidId,
                "MU",
                "001",
                timestamp,
                token,
                uid,
                page,
                size
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                itEach ->
                    if (UniversityFormatorUtils.getInstance().isErrorResultCode(itEach.resultCode)) {
                        // Throwing inside the success consumer makes RxJava hand the exception to
                        // the error consumer below, so server error codes and network failures
                        // share one path.
                        throw ResponseErrorException(ExceptionResponse(itEach.resultCode.toString(),
                            itEach.resultDescription, itEach.developerMessage))
                    }
                    view?.onNotificationLoaded(itEach)
            }, {
                itEach ->
                    itEach.printStackTrace()
                    if (itEach is ResponseErrorException) {
                        // Only this result code goes to the shared HttpManager handler. The cast
                        // needs a non-null view whose context is that base activity type.
                        if (itEach.isResultCode42202) {
                            UniversityHttpManager.getInstance().handleError(itEach, view?.context as UniversityBaseActivity, false)
                        } else {
                            // Any other server error code is reported as an ordinary load failure.
                            view?.onNotificationLoadFailed()
                        }
                    } else
                        view?.onNotificationLoadFailed()
            })
    }
    @SuppressLint("CheckResult")
    fun deleteNotification(id: Int) {
        val timestamp = SessionHelper.getInstance().currentTimestamp
        val androidId = SessionHelper.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val token =
            SessionHelper.getInstance().userToken

        val uid =   if (SessionHelper.getInstance().currentUserLogin != "" && SessionHelper.getInstance().isLoginFlag)
            Integer.parseInt(SessionHelper.getInstance().currentUserLogin)
        else
            0

        val requestDeleteNoti = RequestDeleteNoti()
        requestDeleteNoti.userId = uid
        requestDeleteNoti.id = id
        requestDeleteNoti.deleteFlag = 1

        UniversityHttpManager
            .getInstance()
            .notificationApi
            ?.deleteNotification(
                timestamp,
                androidId,
                "MU",
                "001",
                token,
                requestDeleteNoti
            )
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                    // Success and error both dereference view with !!, so the view must still be
                    // attached when the reply arrives. The empty completion handler adds nothing.
                    _ -> view!!.onNotificationDeleteSuccess()
            }, {
                    itEach -> itEach.printStackTrace()
                view!!.onNotificationDeleteError()
            }, {

            })
    }

    @SuppressLint("CheckResult")
    fun loadContentPages() {
        val timestamp = SessionHelper.getInstance().currentTimestamp
        val androidId = SessionHelper.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        var token =
            SessionHelper.getInstance().userToken

        // Unlike the notification calls, this id is userCode2 sent as a string, with "0" for
        // guests, so no parsing happens.
        val uid =
            if (SessionHelper.getInstance().userCode2 != "" && SessionHelper.getInstance().isLoginFlag)
                SessionHelper.getInstance().userCode2
            else
                "0"

        // Guests request the content pages without a token
        val api = if (SessionHelper.getInstance().isLoggedIn) UniversityHttpManager.getInstance().directMainApi else {
            token = ""
            UniversityHttpManager.getInstance().directMainApi
        }
        // api!! throws if directMainApi is null.
        api!!.getContentPages(
            androidId,
            "MU",
            "001",
            timestamp,
            token,
            uid
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                itEach ->
                    if (UniversityFormatorUtils.getInstance().isErrorResultCode(itEach.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(itEach.resultCode.toString(),
                            itEach.resultDescription, itEach.developerMessage))
                    }
                    // A code that passes the error check but is not 20000 still ends in
                    // onContentLoadError, not in the loaded callback.
                    if (itEach.resultCode == 20000) {
                        view?.onContentPagesLoaded(itEach)
                    } else {
                        view?.onContentLoadError()
                    }
            }, {
                itEach ->
                    itEach.printStackTrace()
                    // ApiException is checked first and is the only failure shown as a server
                    // error.
                    if (itEach is ApiException) {
                        view?.onServerError()
                    } else if (itEach is ResponseErrorException) {
                        if (itEach.isResultCode42202) {
                            UniversityHttpManager.getInstance().handleError(itEach, view?.context as UniversityBaseActivity, false)
                        } else {
                            view?.onContentLoadError()
                        }
                    } else
                        view?.onContentLoadError()
            })
    }

    /** The signed-in user's unread notification count; guests ask for user 0. */
    @SuppressLint("CheckResult")
    fun loadNotificationCount() {
        val prefs = SessionHelper.getInstance()
        // Same rule as in loadNotifications: parse the stored login id only when a user is signed
        // in, otherwise send 0.
        val uid = if (prefs.currentUserLogin != "" && prefs.isLoginFlag) Integer.parseInt(prefs.currentUserLogin) else 0
        // Errors go to NoopConsumer, so a failed count leaves the view untouched. Passing any
        // error consumer also keeps RxJava from routing the error to its global unhandled-error
        // path.
        UniversityHttpManager.getInstance().notificationApi
            .inquiryListNotificationCount(prefs.getAndroidId(AppContextHolder.getInstance().context), "MU", "001",
                prefs.currentTimestamp, prefs.userToken, uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NotificationCountConsumer(this), NoopConsumer(this))
    }

    /** Terms, privacy and consent with the signed-in user's answers. */
    @SuppressLint("CheckResult")
    fun termsService(timestamp: String, token: String, xAuthorization: String) {
        // Unlike the guest variant, this call passes the caller's token and xAuthorization.
        // Replies go to TermsConsumer and failures to TermsErrorConsumer.
        UniversityHttpManager.getInstance().termAndConditionApi
            .getTermAndConditionV2(SessionHelper.getInstance().getAndroidId(AppContextHolder.getInstance().context), "MU", "001",
                timestamp, token, xAuthorization)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TermsConsumer(this), TermsErrorConsumer(this))
    }

    /** The current terms, privacy and consent, for a guest. */
    @SuppressLint("CheckResult")
    fun termsAgreedService(timestamp: String) {
        // Sends only the device id and timestamp, with no token or authorization.
        UniversityHttpManager.getInstance().termAndConditionApi
            .getTermAndCondition(SessionHelper.getInstance().getAndroidId(AppContextHolder.getInstance().context), "MU", "001", timestamp)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TermsAgreedConsumer(this), TermsAgreedErrorConsumer(this))
    }

    /** Ends the session on the server; the local session is cleared whatever the answer. */
    @SuppressLint("CheckResult")
    fun logoutService(request: LogoutRequestModel, timestamp: String, androidId: String, token: String) {
        // The token and androidId come from the caller, not from prefs. Either consumer ends by
        // calling logout(), so the local session is cleared on every outcome.
        UniversityHttpManager.getInstance().loginOAuthApi
            .logoutService(token, androidId, "MU", "001", timestamp, request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LogoutConsumer(this), LogoutErrorConsumer(this))
    }

    class TermsAgreedConsumer(private val presenter: MainPresenter) : Consumer<TermsAndConditionResponse> {
        override fun accept(response: TermsAndConditionResponse) {
            // Only result code 20000 reaches onTermsAgreed. Every other code is reported through
            // onTermsAgreedError.
            if (response.resultCode == 20000) {
                presenter.view?.onTermsAgreed(response)
                return
            }
            presenter.view?.onTermsAgreedError()
        }
    }

    class TermsAgreedErrorConsumer(private val presenter: MainPresenter) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.printStackTrace()
            // Network and parse failures report the same error callback as an unsuccessful code.
            presenter.view?.onTermsAgreedError()
        }
    }

    class LogoutConsumer(private val presenter: MainPresenter) : Consumer<CommonResponse> {
        override fun accept(response: CommonResponse) {
            // The login flag is cleared before logout(), so the view's onLogoutSuccess already
            // sees isLoginFlag false. Only this path logs the Logout_select event.
            if (20000 == response.resultCode) {
                SessionHelper.getInstance().isLoginFlag = false
                MainPresenter.logout(presenter)
                UniversityAnalyticUtils.getInstance().logEvent("Logout_select", null)
                return
            }
            // On any other code the view first gets onLogoutError and then, through logout(),
            // onLogoutSuccess as well. isLoginFlag is left unchanged here.
            presenter.view!!.onLogoutError()
            MainPresenter.logout(presenter)
        }
    }

    class LogoutErrorConsumer(private val presenter: MainPresenter) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            error.printStackTrace()
            // Transport failures follow the same sequence as a non-success code: an error
            // callback, then the full local logout.
            presenter.view!!.onLogoutError()
            MainPresenter.logout(presenter)
        }
    }

    class RemoteConfigCompleteListener(
        private val presenter: MainPresenter,
        private val remoteConfig: FirebaseRemoteConfig
    ) : OnCompleteListener<Void> {
        /**
         * Runs once a remote config fetch finishes. It copies config values into prefs first and
         * then always requests the tiles.
         */
        override fun onComplete(task: Task<Void>) {
            if (task.isSuccessful()) {
                // Fetched values are activated only on success. After a failed fetch, the
                // getString calls below read whichever values were already active.
                remoteConfig.activateFetched()
            }
            val campusJson = remoteConfig.getString("KU_CAMPUS_LOCATIONS")
            val pathMyDeals = remoteConfig.getString("KU_MY_DEALS")
            val pathKuFeedBack = remoteConfig.getString("KU_FEEDBACK")
            val payByEasy = remoteConfig.getString("KU_PAY_BY_EASY")
            val xAuthorization = remoteConfig.getString("API_AUTH_KEY")
            val dealAuthorization = remoteConfig.getString("API_KEY_DEALS")
            val currentAppVersion = remoteConfig.getString("CURRENT_APP_VERSION")
            val isForceUpdateApp = remoteConfig.getBoolean("IS_FORCE_UPDATE_APP")
            val virtualCardContactEn = remoteConfig.getString("VIRTUAL_CARD_CONTACT_EN")
            val virtualCardContactTh = remoteConfig.getString("VIRTUAL_CARD_CONTACT_TH")
            val virtualCardContactTelTH = remoteConfig.getString("VIRTUAL_CARD_CONTACT_TEL_TH")
            val virtualCardContactTelEN = remoteConfig.getString("VIRTUAL_CARD_CONTACT_TEL_EN")
            val uidCheckFlag = remoteConfig.getString("UID_CHECK_FLAG")
            val turnOnBusRoute = remoteConfig.getString("IS_TURN_ON_BUS_ROUTE")
            val gson = Gson()
            // If the campus JSON is malformed, Gson throws here and onComplete stops before any of
            // the prefs below are written or the tiles are requested.
            val universityCampus = gson.fromJson(campusJson, UniversityCampus::class.java)
            SessionHelper.getInstance().universityCampus = universityCampus
            SessionHelper.getInstance().pathMyDeals = pathMyDeals
            SessionHelper.getInstance().pathKuFeedBack = pathKuFeedBack
            // Flags stored as strings count as on only when exactly "Y", so a value such as "y" or
            // "true" turns them off.
            SessionHelper.getInstance().isPayByEasyEnabled = "Y" == payByEasy
            SessionHelper.getInstance().xAuthorization = xAuthorization
            SessionHelper.getInstance().currentAppVersion = currentAppVersion
            SessionHelper.getInstance().virtualCardContactEn = virtualCardContactEn
            SessionHelper.getInstance().virtualCardContactEn = virtualCardContactEn
            SessionHelper.getInstance().virtualCardContactTh = virtualCardContactTh
            SessionHelper.getInstance().virtualCardContactTelTH = virtualCardContactTelTH
            SessionHelper.getInstance().virtualCardContactTelEN = virtualCardContactTelEN
            SessionHelper.getInstance().uidCheckFlag = uidCheckFlag
            SessionHelper.getInstance().isForceUpdateApp = isForceUpdateApp
            SessionHelper.getInstance().isTurnOnBusRoute = "Y" == turnOnBusRoute
            SessionHelper.getInstance().dealAuthorization = dealAuthorization
            // Created once per onComplete and filled only inside the tile success callback.
            val menusToRemove = ArrayList<MenuData>()
            // A task handed to onComplete is always complete, so tiles are requested after both
            // successful and failed fetches.
            if (task.isComplete()) {
                val timestamp = SessionHelper.getInstance().currentTimestamp
                val androidId = SessionHelper.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
                var token = SessionHelper.getInstance().userToken
                // Guests request the tiles without a token
                val api = if (SessionHelper.getInstance().isLoggedIn) UniversityHttpManager.getInstance().directMainApi else {
                    token = ""
                    UniversityHttpManager.getInstance().directMainApi
                }
                api!!.getTile(androidId, "MU", "001", timestamp, token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ tileResponse ->
                        if (!SessionHelper.getInstance().mainMenuJson.isBlank()) {
                            val dataPref = gson.fromJson(SessionHelper.getInstance().mainMenuJson, ListMainMenuData::class.java)
                            // Update the saved menus from the server tiles; menus without a tile are removed
                            val menuCount = dataPref.menus.size
                            // Every tile is scanned for each saved menu. A tile matches on id only
                            // when its order is non-zero, and a later matching tile overwrites
                            // fields copied from an earlier one. Example: with saved menus 1, 2
                            // and 3, and tiles 1 (order 2) and 3 (order 0), menu 1 is updated
                            // while menus 2 and 3 are queued for removal.
                            for (i in 0 until menuCount) {
                                var matched = false
                                val tileCount = tileResponse.data.tile.size
                                for (k in 0 until tileCount) {
                                    val menu = dataPref.menus[i]
                                    val tile = tileResponse.data.tile[k]
                                    if (menu.id == tile.id && tile.order != 0) {
                                        menu.isDisplay = tile.isDisplay
                                        menu.isComingSoon = tile.isComingSoon
                                        menu.isLock = tile.isLock
                                        menu.isRequireAuth = tile.isRequireAuth
                                        menu.nameEn = tile.nameEn
                                        menu.nameTh = tile.nameTh
                                        menu.androidImages = tile.androidImages
                                        menu.externalUrl = tile.externalUrl
                                        menu.paramType = tile.paramType
                                        menu.urlAndroid = tile.urlAndroid
                                        menu.storeUrlAndroid = tile.storeUrlAndroid
                                        menu.packageNameAndroid = tile.packageNameAndroid
                                        menu.menuType = tile.menuType
                                        menu.ssoUrl = tile.ssoUrl
                                        menu.clientId = tile.clientId
                                        menu.clientSecret = tile.clientSecret
                                        matched = true
                                    }
                                }
                                if (!matched) {
                                    menusToRemove.add(dataPref.menus[i])
                                }
                            }
                            // Removal waits until the scan ends so the indexes used above stay
                            // valid. List.remove(element) drops the first entry equal to each
                            // queued menu.
                            for (i in 0 until menusToRemove.size) {
                                dataPref.menus.remove(menusToRemove[i])
                            }
                            // The merged list replaces the saved main menu JSON, so the next merge
                            // starts from it.
                            SessionHelper.getInstance().mainMenuJson = gson.toJson(dataPref)
                        }
                        SessionHelper.getInstance().tileJson = gson.toJson(tileResponse)
                    }, {
                        // RxJava delivers either onError or onComplete, never both, so the view
                        // receives exactly one of onTileLoadError or onTileLoadComplete.
                        presenter.view?.onTileLoadError()
                    }, {
                        presenter.view?.onTileLoadComplete()
                    })
            }
        }
    }

    class ProfileImageListener(private val presenter: MainPresenter) : Response.Listener<String> {
        override fun onResponse(response: String) {
            // Expects a JSON body holding a data object with a profileImageUrl string. If either
            // is missing, the element access throws before Realm is updated or the view is told.
            val valueReturn = Gson().fromJson(response, JsonObject::class.java)
            val dataReturn = valueReturn["data"].asJsonObject
            UniversityRealmUtils.getInstance().updateProfileImage(dataReturn["profileImageUrl"].asString)
            presenter.view?.onProfileImageUpdated()
        }
    }

    class ProfileImageErrorListener(private val presenter: MainPresenter) : Response.ErrorListener {
        override fun onErrorResponse(error: VolleyError) {
            // Any Volley failure, whether a network error or an HTTP error status, leads to the
            // same callback.
            presenter.view?.onProfileImageUpdateError()
        }
    }

    class NotificationCountConsumer(private val presenter: MainPresenter) : Consumer<NotificationCountResponseModel> {
        override fun accept(response: NotificationCountResponseModel) {
            // Only code 20000 updates the view. Other codes are dropped without notice.
            if (response.resultCode == 20000) {
                presenter.view?.onNotificationCountLoaded(response)
            }
        }
    }

    class NoopConsumer(private val presenter: MainPresenter) : Consumer<Throwable> {
        /**
         * Serves as the error handler for loadNotificationCount and ignores every failure.
         */
        override fun accept(error: Throwable) {
        }
    }

    class TermsConsumer(private val presenter: MainPresenter) : Consumer<TermsAndConditionResponse> {
        override fun accept(response: TermsAndConditionResponse) {
            // Only result code 20000 reaches onTermsLoaded. Every other code goes to
            // onTermsLoadError.
            if (response.resultCode == 20000) {
                presenter.view?.onTermsLoaded(response)
                return
            }
            presenter.view?.onTermsLoadError()
        }
    }

    class TermsErrorConsumer(private val presenter: MainPresenter) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Network and parse failures report the same callback as an unsuccessful result code.
            error.printStackTrace()
            presenter.view?.onTermsLoadError()
        }
    }
}
