/*
 * Presenter for the landing screen: each public method reads the timestamp, device id and token
 * from UniversityPrefs, calls one API, and reports the result to the attached view on the Android
 * main thread. Requests share one pattern. A response whose code passes isUniversityCode is thrown
 * as a ResponseErrorException inside the success consumer, and RxJava routes it to the error
 * consumer. There, result code 42202 goes to the shared HTTP error handler and other failures go
 * to a fallback view call. attachView must run first: every callback reaches the view through a
 * null-safe call, so after detachView the callbacks do nothing.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.presenter

import android.annotation.SuppressLint
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.ArrayList
import mvp.core.base.ui.contract.MvpView
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.api.DirectMainAPI
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ApiException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.exception.ResponseErrorException
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AcceptTermResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CommonResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ExceptionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyDealTermAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TileResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.WeSpaceDataResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.contract.LandingMainContract
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

/**
 * Holds no data of its own except the view reference; menu and term state live in UniversityPrefs.
 */
class LandingMainPresenterImpl : LandingMainContract.LandingMainPresenter {
  /**
   * Null before attachView and after detachView; every callback uses view?. so a late response
   * after detach is dropped without error.
   */
  private var view: LandingMainContract.LandingMainView? = null

  // Updates the stored menu list from the received tiles and drops menus without a matching tile
  private class MenuMergeConsumer<T: TileResponse> constructor(
      private val gson: Gson,
      private val menuList : ArrayList<MenuData>): Consumer<T> {
    /**
     * Rewrites the cached menu list stored in prefs so it matches the server tiles, then saves the
     * raw tile response as the full menu list whether or not a cached list existed.
     */
    override fun accept(t: T) {
      // With no cached list there is nothing to merge, so only the full list at the end is saved.
      if (!UniversityPrefs.getInstance().listMenu.isBlank()) {
        val listMainMenuData = gson.fromJson(UniversityPrefs.getInstance().listMenu,
            ListMainMenuData::class.java)

        // Each stored menu is compared with every tile by id. For example, stored ids 1, 2, 3 with
        // tiles id 1 (order 5) and id 2 (order 0): menu 1 gets tile 1's fields, and menus 2 and 3
        // are collected for removal.
        for (i in 0 until listMainMenuData.menus.size) {
          var check = false
          for (j in 0 until t.data.tile.size) {
            if (listMainMenuData.menus[i].id == t.data.tile[j].id) {
              // A matching tile with order 0 is treated like no match, so its menu is dropped
              // rather than updated.
              if (t.data.tile[j].order != 0) {
                listMainMenuData.menus[i].isDisplay = t.data.tile[j].isDisplay
                listMainMenuData.menus[i].isComingSoon = t.data.tile[j].isComingSoon
                listMainMenuData.menus[i].isLock = t.data.tile[j].isLock
                listMainMenuData.menus[i].isRequireAuth = t.data.tile[j].isRequireAuth
                listMainMenuData.menus[i].nameEn = t.data.tile[j].nameEn
                listMainMenuData.menus[i].nameTh = t.data.tile[j].nameTh
                listMainMenuData.menus[i].androidImages = t.data.tile[j].androidImages
                listMainMenuData.menus[i].externalUrl = t.data.tile[j].externalUrl
                listMainMenuData.menus[i].paramType = t.data.tile[j].paramType
                listMainMenuData.menus[i].urlAndroid = t.data.tile[j].urlAndroid
                listMainMenuData.menus[i].storeUrlAndroid = t.data.tile[j].storeUrlAndroid
                listMainMenuData.menus[i].packageNameAndroid = t.data.tile[j].packageNameAndroid
                listMainMenuData.menus[i].menuType = t.data.tile[j].menuType
                listMainMenuData.menus[i].ssoUrl = t.data.tile[j].ssoUrl
                listMainMenuData.menus[i].clientId = t.data.tile[j].clientId
                listMainMenuData.menus[i].clientSecret = t.data.tile[j].clientSecret
                check = true
              }
            }
          }
          // Menus with no usable tile are gathered in menuList first and removed afterwards, so
          // the outer loop never changes the list it is indexing.
          if (!check) {
            menuList.add(listMainMenuData.menus[i])
          }
        }
        // Removal goes through List.remove, which matches entries by MenuData equality and removes
        // the first equal entry for each one collected.
        for (i in 0 until menuList.size) {
          listMainMenuData.menus.remove(menuList[i])
        }
        // The trimmed and updated list replaces the cached one, so later reads of listMenu see
        // only menus the server still returns.
        val json = gson.toJson(listMainMenuData)
        UniversityPrefs.getInstance().setListMenu(json)
      }
      UniversityPrefs.getInstance().setMainMenuFullList(gson.toJson(t))
    }
  }

  /**
   * Clearing the view does not cancel requests in flight; their callbacks still run but find no
   * view.
   */
  override fun detachView() {
    this.view = null
  }

  /**
   * Fetches the tiles and merges them into the cached menus through MenuMergeConsumer. The
   * returned subscription is not kept, which is why the CheckResult lint is suppressed.
   */
  @SuppressLint("CheckResult")
  override fun refreshMenus() {
    val gson = Gson()
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    var token = UniversityPrefs.getInstance().userToken2
    // Created fresh on each call, so menus removed during one refresh never carry over to the
    // next.
    val menuList = ArrayList<MenuData>()

    val directMainApi: DirectMainAPI
    // Both branches use the same API object; logging out only changes the token, which is sent as
    // an empty string.
    if (UniversityPrefs.getInstance().isLoggedIn) {
      directMainApi = UniversityHttpManager.getInstance().directMainApi!!
    } else {
      directMainApi = UniversityHttpManager.getInstance().directMainApi!!
      token = ""
    }

    // MenuMergeConsumer runs on the main thread because of observeOn, so its prefs reads and
    // writes happen there too.
    directMainApi.getTile(deviceId, "MU", "001", timeStamp, token)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            MenuMergeConsumer<TileResponse>(gson, menuList = menuList),
            Consumer<Throwable> {
              // On failure the cached menus are left as they were and only the loading indicator
              // is hidden.
              view?.hideMenuLoading()
            },
            Action {
              // The completion action runs after a successful stream finishes, not after an error.
              view?.showToast()
            })
  }

  /**
   * Picks the second agreement page in the language that isEnglish selects, and Thai in every
   * other case.
   */
  override fun buildTermMessage(response: MyDealTermAndConditionResponse): String {
    val locale = UniversityPrefs.getInstance().isEnglish()
    return if (locale) {
      response.data.agreementPage2EN
    } else {
      response.data.agreementPage2TH
    }
  }

  /**
   * Same language rule as buildTermMessage, but for the first agreement page.
   */
  override fun buildMyDealContent(response: MyDealTermAndConditionResponse): String {
    val locale = UniversityPrefs.getInstance().isEnglish()
    return if (locale) {
      response.data.agreementPage1EN
    } else {
      response.data.agreementPage1TH
    }
  }

  override fun attachView(mvpView: LandingMainContract.LandingMainView) {
    this.view = mvpView
  }

  /**
   * Checks the session status. Only result code 20000 keeps the login layout; any other code, or
   * any error, is handled as a logout.
   */
  @SuppressLint("CheckResult")
  override fun refreshHeader() {
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    val token = UniversityPrefs.getInstance().userToken2

    UniversityHttpManager.getInstance().directMainApi
        ?.getStatus(deviceId, "MU", "001", timeStamp, token)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
            Consumer<CommonResponse> { t ->
              if (t.resultCode == 20000) {
                view?.updateLoginLayout()
              } else {
                view?.onLogoutSuccess()
              }
            },
            Consumer<Throwable> { t ->
              t.printStackTrace()
              // A network failure is treated the same as an invalid session, so the view shows the
              // logged-out state.
              view?.onLogoutSuccess()
            })
  }

  /**
   * Requests the notification badge count. Success code 20000 shows the count; any other code or
   * any error shows the refresh state instead.
   */
  @SuppressLint("CheckResult")
  override fun refreshBadges() {
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    val token = UniversityPrefs.getInstance().userToken2
    // The user id is 0 unless a user is stored and isLoginFlag is set; a stored value that is not
    // numeric makes toInt throw before any request is sent.
    val userId = if (UniversityPrefs.getInstance().currentUserLogin != "") {
      if (UniversityPrefs.getInstance().isLoginFlag) {
        UniversityPrefs.getInstance().currentUserLogin.toInt()
      } else {
        0
      }
    } else {
      0
    }

    UniversityHttpManager.getInstance().notificationApi
        ?.inquiryListNotificationCount(deviceId, "MU", "001", timeStamp, token, userId)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
            Consumer<NotificationCountResponseModel> { t ->
              if (t.resultCode == 20000) {
                view?.showNotificationCount(t)
              } else view?.showRefresh()
            },
            Consumer<Throwable> {
              view?.showRefresh()
            })
  }

  /**
   * Loads broadcast and banner content. The user id is kept as a string here and falls back to "0"
   * under the same conditions as in refreshBadges.
   */
  @SuppressLint("CheckResult")
  override fun refreshContent() {
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    var token = UniversityPrefs.getInstance().userToken2
    val userId = if (UniversityPrefs.getInstance().userCode2 != "") {
      if (UniversityPrefs.getInstance().isLoginFlag) {
        UniversityPrefs.getInstance().userCode2
      } else {
        "0"
      }
    } else {
      "0"
    }

    // As in refreshMenus, the logged-out case sends an empty token to the same API.
    val directMainApi: DirectMainAPI
    if (UniversityPrefs.getInstance().isLoggedIn) {
      directMainApi = UniversityHttpManager.getInstance().directMainApi!!
    } else {
      directMainApi = UniversityHttpManager.getInstance().directMainApi!!
      token = ""
    }

    directMainApi.getContentPages(deviceId, "MU", "001", timeStamp, token, userId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Consumer<ContentPagesResponse> { t ->
              if (UniversityFormatorUtils.getInstance().isUniversityCode(t.resultCode)) {
                // Throwing inside the success consumer makes RxJava send the exception to the
                // error consumer below, so university result codes are handled there along with
                // network errors.
                throw ResponseErrorException(ExceptionResponse(t.resultCode.toString(), t.resultDescription, t.developerMessage))
              }
              // Codes that are not university codes still split: 20000 shows the broadcast, and
              // anything else shows the plain banner.
              if (t.resultCode == 20000) {
                view?.showBoardcast(t)
              } else view?.showBanner()
            },
            Consumer<Throwable> { t ->
              t.printStackTrace()
              // ApiException opens a dialog, while every other failure except code 42202 falls
              // back to the banner.
              if (t is ApiException) {
                view?.showDialog()
              } else if (t is ResponseErrorException) {
                // Result code 42202 is passed to the shared HTTP error handler. It needs the
                // view's context as a UniversityBaseActivity, and it is skipped if the view is
                // detached or the context is some other type.
                if (t.isResultCode42202()) {
                  (view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(t, it, false) }
                } else {
                  view?.showBanner()
                }
              } else {
                view?.showBanner()
              }
            })
  }

  /**
   * Fetches WeSpace data for the chosen menu. Any response that is not turned into a
   * ResponseErrorException opens WeSpace, whatever its result code.
   */
  @SuppressLint("CheckResult")
  override fun loadWeSpaceData(menu: MenuData) {
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    val token = UniversityPrefs.getInstance().userToken2

    UniversityHttpManager.getInstance().weSpaceApi
        ?.getWeSpaceData(deviceId, "MU", "001", timeStamp, token)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
            Consumer<WeSpaceDataResponse> { t ->
              if (UniversityFormatorUtils.getInstance().isUniversityCode(t.resultCode)) {
                throw ResponseErrorException(ExceptionResponse(t.resultCode.toString(), t.resultDescription, t.developerMessage))
              }
              // The menu comes from the method argument and is passed through unchanged with the
              // response.
              view?.openWeSpace(menu, t)
            },
            Consumer<Throwable> { t ->
              t.printStackTrace()
              // Failures other than code 42202 offer a retry instead of opening WeSpace.
              if (t is ResponseErrorException) {
                if (t.isResultCode42202()) {
                  (view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(t, it, false) }
                } else {
                 view?.showRetry()
                }
              } else {
                view?.showRetry()
              }
            })
  }

  /**
   * Fetches the deal terms without a user token. Only code 20000 opens the terms screen; other
   * codes and errors call showLoading.
   */
  @SuppressLint("CheckResult")
  override fun requestMyDealTerms(menu: MenuData) {
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    val projectCode = "001"
    val apiGateway = UniversityHttpManager.getInstance().termAndConditionApi

    apiGateway?.getMyDealTermAndCondition(deviceId, "MU", projectCode, timeStamp)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
            Consumer<MyDealTermAndConditionResponse> { t ->
              if (UniversityFormatorUtils.getInstance().isUniversityCode(t.resultCode)) {
                // University result codes take the same route through the error consumer as in the
                // other requests.
                throw ResponseErrorException(ExceptionResponse(t.resultCode.toString(), t.resultDescription, t.developerMessage))
              }
              val resultCode = t.resultCode

              if (resultCode == 20000) {
                view?.openDealTerms(t, menu)
              } else
                view?.showLoading()
            },
            Consumer<Throwable> { t ->
              t.printStackTrace()
              if (t is ResponseErrorException) {
                if (t.isResultCode42202()) {
                  (view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(t, it, false) }
                } else
                  view?.showLoading()
              } else
                view?.showLoading()
            })
  }

  /**
   * Posts acceptance of the deal terms, and on code 20000 refreshes the stored profile before
   * opening the chosen menu.
   */
  @SuppressLint("CheckResult")
  override fun onMenuSelected(menu: MenuData) {
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    val projectCode = "001"
    val token = UniversityPrefs.getInstance().userToken2
    val apiGateway = UniversityHttpManager.getInstance().termAndConditionApi

    apiGateway
        ?.postAcceptTermMyDeal(deviceId, "MU", projectCode, timeStamp, token)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
            Consumer<AcceptTermResponse> { t ->
              if (UniversityFormatorUtils.getInstance().isUniversityCode(t.resultCode)) {
                throw ResponseErrorException(ExceptionResponse(t.resultCode.toString(), t.resultDescription, t.developerMessage))
              }
              val resultCode = t.resultCode

              if (resultCode == 20000) {
                // The profile is refreshed before openMenu runs, so the next screen can read the
                // post-acceptance state.
                UniversityRealmUtils.getInstance().refreshProfile()
                view?.openMenu(menu)
              } else
                view?.hideLoading()
            },
            Consumer<Throwable> { t ->
              t.printStackTrace()
              // Every failure except code 42202 only hides the loading indicator and leaves the
              // user on the landing screen.
              if (t is ResponseErrorException) {
                if (t.isResultCode42202()) {
                  (view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(t, it, false) }
                } else
                  view?.hideLoading()
              } else
                view?.hideLoading()
            })
  }

  /**
   * Loads the incident report settings and opens the report screen for the menu with whatever
   * response is not raised as an error.
   */
  @SuppressLint("CheckResult")
  override fun loadIncidentReportSetting(menu: MenuData) {
    val timeStamp = UniversityPrefs.getInstance().currentTimestamp()
    val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
    val projectCode = "001"
    val token = UniversityPrefs.getInstance().userToken2
    val apiGateway = UniversityHttpManager.getInstance()
        .reportApi

    apiGateway?.getIncidentReportSetting(deviceId, "MU", projectCode, timeStamp, token)
        ?.observeOn(AndroidSchedulers.mainThread())
        ?.subscribe(
            Consumer<IncidentReportSettingResponse> { t ->
              if (UniversityFormatorUtils.getInstance().isUniversityCode(t.resultCode)) {
                // As in the other requests, this throw is caught by RxJava and delivered to the
                // error consumer, where code 42202 goes to the shared handler and every other
                // failure shows the empty state.
                throw ResponseErrorException(ExceptionResponse(t.resultCode.toString(), t.resultDescription, t.developerMessage))
              }
              view?.openIncidentReport( menu, t)
            },
            Consumer<Throwable> { t ->
              t.printStackTrace()
              if (t is ResponseErrorException) {
                if (t.isResultCode42202()) {
                  (view?.getContext() as? UniversityBaseActivity)?.let { UniversityHttpManager.getInstance().handleError(t, it, false) }
                } else  view?.showEmptyState()
              } else  view?.showEmptyState()
            })
  }
}
