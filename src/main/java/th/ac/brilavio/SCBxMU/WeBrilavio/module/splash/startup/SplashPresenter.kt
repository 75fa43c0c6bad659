/*
 * Runs the splash-screen start-up loads: remote configuration, tile menus, content pages, terms
 * and conditions, service status, notification count and terms acceptance, each through an API
 * from UniversityHttpManager. fetchRemoteConfig copies Firebase Remote Config values into the
 * UniversityPrefs singleton (imported as SessionHelper) and only then requests the tiles, so the
 * tile call runs after those values are stored. Every call is observed on the Android main thread,
 * and its outcome goes to the DataLoadView given at construction, either from inline lambdas or
 * from the nested Consumer classes. Where a method builds its own request, it takes the Android id
 * and a timestamp request id from the prefs, and the tile and content-page calls blank the user
 * token when the prefs report no login.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.startup

import android.annotation.SuppressLint
import mvp.core.base.ui.contract.MvpView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ApiException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CurrentTermAndCondition
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermsAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TileResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.UniversityCampus
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract.DataLoadView
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract.Presenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.splash.contract.SplashContract.View2
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as SessionHelper
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils

/**
 * Drives the splash screen's data loading; all results are reported to view, and the nested
 * observer classes reach it through their presenter reference.
 */
class SplashPresenter (
    private val activity: BaseActivity,
   val view: DataLoadView
) : Presenter {

    override fun onSplashDone() {

    }

    override fun onSplashError(error: MvpView) {

    }

    /**
     * Applies settings and XML defaults, fetches remote values, copies them into the prefs
     * singleton and, when the fetch task finishes, requests the tile menu. The tile request sits
     * inside the completion listener, so it always sees the values stored just before it, whether
     * the fetch succeeded or not.
     */
    fun fetchRemoteConfig(){
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()

        firebaseRemoteConfig.setConfigSettings(configSettings)

        // Defaults from remote_config_defaults back every key read below when no fetched value has
        // been activated.
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)

        val info = firebaseRemoteConfig.info

        // Developer mode was set to false above, so this yields 3600 seconds: a fetch within an
        // hour of the last one is served from Firebase's cache.
        val cacheExpiration = if (info.configSettings.isDeveloperModeEnabled) {
            0L // development mode:  no cache
        } else {
            3600L // production mode:  1 hour cache
        }

        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(object : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {

                // Fetched values replace the active ones only after a successful fetch; on failure
                // the getters below return the values that were already active, or the defaults.
                if (task.isSuccessful()) {
                    firebaseRemoteConfig.activateFetched()
                }

                val strJsonKuCampusLocations = firebaseRemoteConfig.getString("KU_CAMPUS_LOCATIONS")
                val pathMyDeals = firebaseRemoteConfig.getString("KU_MY_DEALS")
                val pathKuFeedBack = firebaseRemoteConfig.getString("KU_FEEDBACK")
                val payByEasy = firebaseRemoteConfig.getString("KU_PAY_BY_EASY")
                val xAuthorization = firebaseRemoteConfig.getString("API_AUTH_KEY")
                val dealAuthorization = firebaseRemoteConfig.getString("API_KEY_DEALS")
                val currentAppVersion = firebaseRemoteConfig.getString("CURRENT_APP_VERSION")
                val forceUpdateApp = firebaseRemoteConfig.getBoolean("IS_FORCE_UPDATE_APP")
                val virtualCardContactEn = firebaseRemoteConfig.getString("VIRTUAL_CARD_CONTACT_EN")
                val virtualCardContactTh = firebaseRemoteConfig.getString("VIRTUAL_CARD_CONTACT_TH")
                val virtualCardContactTelTH = firebaseRemoteConfig.getString("VIRTUAL_CARD_CONTACT_TEL_TH")
                val virtualCardContactTelEN = firebaseRemoteConfig.getString("VIRTUAL_CARD_CONTACT_TEL_EN")
                val uidCheckFlag = firebaseRemoteConfig.getString("UID_CHECK_FLAG")
                val turnOnBusRoute = firebaseRemoteConfig.getString("IS_TURN_ON_BUS_ROUTE")
                val allowRoot = firebaseRemoteConfig.getString("IS_ALLOW_ROOT")
                val rotateCard = firebaseRemoteConfig.getString("IS_ROTATE_CARD")

                // The Thai and English title and message texts for the allowed-root and
                // not-allowed-root cases go into the prefs' pending properties, one text each.
                SessionHelper.getInstance().pendingLastName = firebaseRemoteConfig.getString("ALLOW_ROOT_TITLE_MSG_TH")
                SessionHelper.getInstance().pendingEmail = firebaseRemoteConfig.getString("ALLOW_ROOT_TITLE_MSG_EN")
                SessionHelper.getInstance().pendingPhone = firebaseRemoteConfig.getString("ALLOW_ROOT_MSG_TH")
                SessionHelper.getInstance().pendingTitle = firebaseRemoteConfig.getString("ALLOW_ROOT_MSG_EN")
                SessionHelper.getInstance().pendingNote = firebaseRemoteConfig.getString("NOT_ALLOW_ROOT_TITLE_MSG_TH")
                SessionHelper.getInstance().pendingCode = firebaseRemoteConfig.getString("NOT_ALLOW_ROOT_TITLE_MSG_EN")
                SessionHelper.getInstance().pendingRef = firebaseRemoteConfig.getString("NOT_ALLOW_ROOT_MSG_TH")
                SessionHelper.getInstance().pendingKey = firebaseRemoteConfig.getString("NOT_ALLOW_ROOT_MSG_EN")

                var universityCampus: UniversityCampus? = null
                val gson = Gson()
                universityCampus = gson.fromJson(strJsonKuCampusLocations, UniversityCampus::class.java)
                // The !! requires KU_CAMPUS_LOCATIONS to parse into a UniversityCampus; if Gson
                // yields null, a NullPointerException is thrown inside this listener and nothing
                // after it, including the tile request, runs.
                SessionHelper.getInstance().universityCampus = universityCampus!!
                SessionHelper.getInstance().setPathMyDeals(pathMyDeals)
                SessionHelper.getInstance().setPathKuFeedBack(pathKuFeedBack)
                // Flag strings become booleans only on an exact "Y": a KU_PAY_BY_EASY of "Y" gives
                // true, while "y" or "N" gives false, and the same rule holds for the root,
                // bus-route and rotate-card flags below.
                SessionHelper.getInstance().setAllowPayBySCB(payByEasy == "Y")
                SessionHelper.getInstance().setXAuthorization(xAuthorization)
                SessionHelper.getInstance().setCurrentAppVersionCode(currentAppVersion)
                SessionHelper.getInstance().setVirtualCardContactEn(virtualCardContactEn)
                SessionHelper.getInstance().setVirtualCardContactEn(virtualCardContactEn)
                SessionHelper.getInstance().setVirtualCardContactTh(virtualCardContactTh)
                SessionHelper.getInstance().setVirtualCardContactTelTh(virtualCardContactTelTH)
                SessionHelper.getInstance().setVirtualCardContactTelEn(virtualCardContactTelEN)
                SessionHelper.getInstance().setUidCheckFlag(uidCheckFlag)
                SessionHelper.getInstance().setForceUpdateApp(forceUpdateApp)
                SessionHelper.getInstance().allowRootPref = "Y" == allowRoot
                SessionHelper.getInstance().setTurnOnBusRoute("Y" == turnOnBusRoute)
                SessionHelper.getInstance().rotateCardPref = "Y" == rotateCard
                SessionHelper.getInstance().setDealAuthorization(dealAuthorization)

                // Collects the saved menus that the tile merge drops; a new list is made for each
                // completed fetch and handed to TileMergeObserver.
                val removedMenus = ArrayList<MenuData>()

                // onComplete runs only for a finished task, so this holds for both success and
                // failure, and the tile request is made after every fetch.
                if (task.isComplete()) {
                    val reqId = SessionHelper.getInstance().currentTimestamp()
                    val context = AppContextHolder.getInstance().context
                    // Requires AppContextHolder to already hold a context; the !! throws
                    // otherwise.
                    val deviceId = SessionHelper.getInstance().getAndroidId(context!!)
                    var accessToken = SessionHelper.getInstance().userToken2
                    val code = "001"
                    val tileMenuApi = UniversityHttpManager.getInstance().directMainApi
                    // A guest sends an empty access token, so the tiles are requested without the
                    // stored user token.
                    if (!SessionHelper.getInstance().isLoggedIn) {
                        accessToken = ""
                    }
                    // Tile results are merged into the saved menus by TileMergeObserver; an error
                    // is printed and reported as onTileError, and normal completion as
                    // onTileComplete, both on the main thread.
                    tileMenuApi!!.getTile(deviceId, "MU", code, reqId, accessToken)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TileMergeObserver(gson, removedMenus
                            ), Consumer<Any> {
                                (it as Throwable).printStackTrace()
                                view.onTileError()
                            } , Action {
                                view.onTileComplete()
                            })
                }
            }
        })
    }

    /**
     * The Disposable returned by subscribe is not kept here, and this annotation silences the lint
     * check about that; the same holds for the other annotated fetches.
     */
    @SuppressLint("CheckResult")
    fun fetchContentPages() {
        val reqId = SessionHelper.getInstance().currentTimestamp()
        val context = AppContextHolder.getInstance().context
        val deviceId = SessionHelper.getInstance().getAndroidId(context!!)
        var accessToken = SessionHelper.getInstance().userToken2

        // uid stays "0" unless the prefs hold a non-empty user code and the login flag is set; for
        // example, a user code with the login flag cleared still sends "0".
        var uid = "0"
        if (SessionHelper.getInstance().userCode2 != "" && SessionHelper.getInstance().isLoginFlag) uid = SessionHelper.getInstance().userCode2
        val contentPagesApi = UniversityHttpManager.getInstance().directMainApi
        if (!SessionHelper.getInstance().isLoggedIn) {
            accessToken = ""
        }

        contentPagesApi!!.getContentPages(deviceId, "MU", "001", reqId, accessToken, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    val response = it as ContentPagesResponse
                    // A result code that isUniversityCode accepts is turned into a
                    // ResponseErrorException; RxJava routes an exception thrown in this consumer
                    // to the error consumer below, which then chooses the view callback.
                    if (UniversityFormatorUtils.getInstance().isUniversityCode(response.resultCode)) {
                        throw ResponseErrorException(ExceptionResponse(response.resultCode.toString(), response.resultDescription, response.developerMessage))
                    }
                    // Only a result code of 20000 hands the response to the view; any other code
                    // that passed the check above ends as onContentPagesError.
                    if (response.resultCode == 20000) {
                       view.onContentPagesLoaded(response)
                    } else {
                        view.onContentPagesError()
                    }
                }, Consumer<Any> {
                    val e = it as Throwable
                    e.printStackTrace()

                    // An ApiException becomes onApiError, a ResponseErrorException with
                    // isResultCode42202 is passed to UniversityHttpManager.handleError, and
                    // everything else is onContentPagesError.
                    if (e is ApiException) {
                        view.onApiError()
                    } else if (e is ResponseErrorException) {
                        if (e.isResultCode42202) {
                            // The cast requires the view's context to be a BaseActivity; any other
                            // context throws a ClassCastException here.
                            UniversityHttpManager.getInstance().handleError(e, view?.getContext() as BaseActivity, true)
                        } else {
                            view.onContentPagesError()
                        }
                    } else {
                        view.onContentPagesError()
                    }
                })
    }

    @SuppressLint("CheckResult")
    fun fetchTermsAndConditions() {
        val reqId = SessionHelper.getInstance().currentTimestamp()
        val context = AppContextHolder.getInstance().context
        val deviceId = SessionHelper.getInstance().getAndroidId(context!!)
        // No access token or user id is sent, so the terms are requested the same way for guests
        // and signed-in users.
        val termAndConditionAPI = UniversityHttpManager.getInstance().termAndConditionApi
        termAndConditionAPI!!.getTermAndCondition(deviceId, "MU", "001", reqId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    val response = it as TermsAndConditionResponse
                    if (response.resultCode == 20000) {
                        // The version name and number are stored before the view is told, with ""
                        // or 0 used when the response leaves them null.
                        SessionHelper.getInstance().putPrefString("TERM_NAME_TERM_CONDITION", response.data.versionName ?: "")
                        SessionHelper.getInstance().putPrefInt("VERSION_NAME_TERM_CONDITION", response.data.versionNo ?: 0)
                        view.onTermsLoaded(response)
                    }else{
                        view.onTermsError()
                    }
                }, Consumer<Any> {

                    // Every failure, including an exception thrown above, becomes onTermsError;
                    // the error is not printed.
                    view.onTermsError()
                })
    }

    /**
     * Asks the server for the service status at start. A success needs nothing more; a failed
     * answer or call reaches the view as onCommonError.
     */
    @SuppressLint("CheckResult")
    fun checkStatus(reqId: String, deviceId: String, accessToken: String) {
        UniversityHttpManager.getInstance().directMainApi
                .getStatus(deviceId, "MU", "001", reqId, accessToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CommonResponseObserver(this), FailureObserver(this))
    }

    /**
     * The unread notification count of the user (0 for a guest); a failed call leaves the stored
     * count as it is.
     */
    @SuppressLint("CheckResult")
    fun fetchNotificationData(reqId: String, deviceId: String, accessToken: String, userId: Int) {
        // Only a 20000 result reaches onNotificationCount; any other code, and every error through
        // EmptyObserver, leaves the view untouched.
        UniversityHttpManager.getInstance().notificationApi
                .inquiryListNotificationCount(deviceId, "MU", "001", reqId, accessToken, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NotificationCountObserver(this), EmptyObserver(this))
    }

    /**
     * Whether the signed-in user has accepted the current terms: the view hears onTermsValid or
     * onTermsUpdateRequired, or onFetchFailed.
     */
    @SuppressLint("CheckResult")
    fun fetchTermsStatus(reqId: String, deviceId: String, accessToken: String, xAuthorization: String) {
        // The xAuthorization argument travels with the user token; TermsCheckObserver decides
        // valid or update-required, and ErrorObserver handles failures, including the codes that
        // TermsCheckObserver rejects.
        UniversityHttpManager.getInstance().termAndConditionApi
                .checkVersionOfTermAndCondition(deviceId, "MU", "001", reqId, accessToken, xAuthorization)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(TermsCheckObserver(this), ErrorObserver(this))
    }

    /** Starts the loading that needs nothing from the screen: the content pages. */
    override fun loadData() {
        fetchContentPages()
    }

    /** The view this presenter drives is the DataLoadView it was made with. */
    override fun attachView(view: View2) {
    }

    override fun detachView() {
    }

    /**
     * Ignores every value it receives; fetchNotificationData uses it as the error consumer, so
     * notification-count failures are neither printed nor reported.
     */
    class EmptyObserver(private val presenter: SplashPresenter) : Consumer<Any> {

        override fun accept(o: Any?) {}
    }

    /**
     * Merges the server's tile list into the menu list saved in prefs, then saves the full server
     * response. removedMenus must start empty, since every entry in it is removed from the saved
     * list.
     */
    class TileMergeObserver(private val gson: Gson,
                            private val removedMenus: ArrayList<MenuData>) : Consumer<Any> {

        override fun accept(o: Any?) {
            val response = o as TileResponse
            // When no menu list is saved, the merge is skipped and only the full tile list is
            // stored below.
            if (SessionHelper.getInstance().listMenu2.isNotBlank()) {
                val dataPref = gson.fromJson(SessionHelper.getInstance().listMenu2, ListMainMenuData::class.java)
                for (j in dataPref.menus.indices) {
                    var isMatch = false
                    // Each saved menu is checked against every tile; if two tiles match, the later
                    // one's values are kept. An empty tile list gives an empty range, so every
                    // saved menu ends up removed.
                    for (k in 0..response.data.tile.size - 1) {
                        val userMenuItem = dataPref.menus[j]
                        val serverMenu = response.data.tile[k]
                        // Example: with saved ids 1, 2 and 3, and tiles id 1 order 4 and id 3
                        // order 0, menu 1 takes the tile's fields, menu 2 has no tile, and menu
                        // 3's tile has order 0, so menus 2 and 3 are removed.
                        if (userMenuItem.id == serverMenu.id && serverMenu.order != 0) {
                            userMenuItem.isDisplay = serverMenu.isDisplay
                            userMenuItem.isComingSoon = serverMenu.isComingSoon
                            userMenuItem.isLock = serverMenu.isLock
                            userMenuItem.isRequireAuth = serverMenu.isRequireAuth
                            userMenuItem.nameEn = serverMenu.nameEn
                            userMenuItem.nameTh = serverMenu.nameTh
                            userMenuItem.androidImages = serverMenu.androidImages
                            userMenuItem.externalUrl = serverMenu.externalUrl
                            userMenuItem.paramType = serverMenu.paramType
                            userMenuItem.urlAndroid = serverMenu.urlAndroid
                            userMenuItem.storeUrlAndroid = serverMenu.storeUrlAndroid
                            userMenuItem.packageNameAndroid = serverMenu.packageNameAndroid
                            userMenuItem.menuType = serverMenu.menuType
                            userMenuItem.ssoUrl = serverMenu.ssoUrl
                            userMenuItem.clientId = serverMenu.clientId
                            userMenuItem.clientSecret = serverMenu.clientSecret
                            isMatch = true
                        }
                    }
                    // saved menus without an active server tile are dropped
                    if (!isMatch) {
                        removedMenus.add(dataPref.menus[j])
                    }
                }
                // Removal waits until the scan is done, since deleting from dataPref.menus while
                // indexing it would shift later menus and skip some; remove drops the first equal
                // element for each entry.
                for (i in removedMenus.indices) {
                    dataPref.menus.remove(removedMenus[i])
                }
                // The merged list replaces the saved one as JSON.
                SessionHelper.getInstance().setListMenu(gson.toJson(dataPref))
            }
            // The full server response is stored every time, whether or not a saved list was
            // merged.
            SessionHelper.getInstance().setMainMenuFullList(gson.toJson(response))
        }
    }

    /**
     * Turns the terms-version check into onTermsValid or onTermsUpdateRequired; a rejected result
     * code is thrown, so that ErrorObserver, the paired error consumer, handles it.
     */
    class TermsCheckObserver(private val presenter: SplashPresenter) : Consumer<Any> {
        override fun accept(response: Any?) {
            val currentTermAndCondition = response as CurrentTermAndCondition

            // A null result code counts as 0 for this check.
            if (UniversityFormatorUtils.getInstance().isUniversityCode(currentTermAndCondition.resultCode?.toInt() ?: 0)) {
                val exceptionResponse = ExceptionResponse(currentTermAndCondition.resultCode.toString(),
                        currentTermAndCondition.resultDescription ?: "",
                        currentTermAndCondition.developerMessage ?: "")
                throw ResponseErrorException(exceptionResponse)
            } else {
                val data = currentTermAndCondition.data

                // Only an explicit true counts as current; missing data or a null or false flag
                // leads to onTermsUpdateRequired.
                if (data?.isCurrentVersion == true) {
                    presenter.view.onTermsValid()
                } else {
                    presenter.view.onTermsUpdateRequired()
                }
            }
        }

    }

    /**
     * Error consumer for fetchTermsStatus: prints the throwable, sends a ResponseErrorException
     * with isResultCode42202 to handleError, and reports every other failure as onFetchFailed.
     */
    class ErrorObserver(private val presenter: SplashPresenter) : Consumer<Any> {

        override fun accept(error: Any?) {

            (error as Throwable).printStackTrace()

            if (error is ResponseErrorException) {
                if (error.isResultCode42202) {
                    // The cast needs the view's context to be a BaseActivity, as in
                    // fetchContentPages.
                    UniversityHttpManager.getInstance().handleError(error, presenter.view?.getContext() as BaseActivity, true)
                } else {
                    presenter.view.onFetchFailed()
                }
            } else {
                presenter.view.onFetchFailed()
            }
        }
    }

    class NotificationCountObserver(private val presenter: SplashPresenter) : Consumer<Any> {
        override fun accept(response: Any?) {

            // A null response throws at the !! below; a result code other than 20000 is ignored
            // without a callback.
            val notificationCountResponseModel = response as NotificationCountResponseModel?

            if (notificationCountResponseModel!!.resultCode == 20000) {

                presenter.view?.onNotificationCount(notificationCountResponseModel)

            }
        }

    }
    /**
     * Success consumer for checkStatus; a 20000 response causes no callback at all.
     */
    class CommonResponseObserver(private val presenter: SplashPresenter) : Consumer<Any?> {
        override fun accept(response: Any?) {

            val commonResponse = response as CommonResponse

            if (commonResponse.resultCode != 20000) {
                presenter.view.onCommonError()
            }
        }

    }
    /**
     * Every error from checkStatus is printed and reported as onCommonError, whatever its type,
     * unlike ErrorObserver, which singles out isResultCode42202.
     */
    class FailureObserver(private val presenter: SplashPresenter) : Consumer<Any?> {
        override fun accept(error: Any?) {

            (error as Throwable).printStackTrace()
            presenter.view.onCommonError()

        }

    }

}
