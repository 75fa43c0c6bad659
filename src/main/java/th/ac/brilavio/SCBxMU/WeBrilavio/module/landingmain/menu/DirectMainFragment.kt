package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.config.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.config.LocalizedLink
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.ApiManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DirectMainFragment {

    /**
     * Runs once the SSO token for this menu has arrived. It routes to the web view, the installed
     * app, or its store page.
     */
    inner class SsoMenuCallback(private val data: MenuData) : Consumer<Any?> {
        override fun accept(value: Any?) {
            // The value is cast without a check; anything other than an SsoResponse fails here
            // with a ClassCastException.
            val response = value as SsoResponse
            var sb = StringBuilder()
            sb.append("sso web : ")
            sb.append(data.getSsoUrl())
            // SSO menus open in the in-app web view with the token passed separately. Any other
            // type is treated as an external app reached by deep link.
            if (data.getMenuType() == "SSO") {
                val activity = this@DirectMainFragment.activityMain
                activity.openWebView(
                    LocalizedLink(
                        data.getNameTh(), data.getNameEn(), data.getSsoUrl(),
                        UniversityMainActivity.getPassValue(data)
                    ), "BUNDLE_WEBVIEW_SSO", response.getData().getToken()
                )
                return
            }
            sb = StringBuilder()
            sb.append("deeplnk+token : ")
            sb.append(data.getUrlAndroid())
            sb.append(response.getData().getToken())
            // The deep link is only attempted when the target package is installed. Otherwise the
            // flow falls through to the store page below.
            if (UniversityPrefs.getInstance().isPackageInstalled(
                    data.getPackageNameAndroid(),
                    this@DirectMainFragment.activityMain
                )
            ) {
                // The token is appended straight onto the Android URL with no separator, so the
                // configured URL must already end where the token belongs.
                val url = data.getUrlAndroid() + response.getData().getToken()
                val marketIntent = Intent("android.intent.action.VIEW")
                marketIntent.setData(Uri.parse(url))
                // setFlags overwrites every flag already on the intent rather than adding to them,
                // so any flag needed for the deep link must be part of this one value.
                marketIntent.setFlags(268468224)
                this@DirectMainFragment.startActivity(marketIntent)
                return
            }
            // App not installed: open its store page instead
            this@DirectMainFragment.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(data.getStoreUrlAndroid())
                )
            )
        }
    }

    object ErrorLogger : Consumer<Any?> {
        override fun accept(value: Any?) {
            (value as Throwable).printStackTrace()
        }
    }

    inner class SlideOutAnimation : Consumer<Any?> {
        override fun accept(value: Any?) {
            // The layout may not be attached yet, so the slide is skipped rather than failing. It
            // moves up by its own height, which leaves it just above its current top.
            if (alreadyAddedLayout != null) {
                val translation = alreadyAddedLayout!!.animate()
                translation?.y(-alreadyAddedLayout!!.height.toFloat())
            }
        }
    }

    inner class ProfilePicPermission : Consumer<Any?> {

        inner class ProfilePicPermissionResult : Consumer<Any?> {
            override fun accept(value: Any?) {
                // The permission result is the combined grant for both location permissions.
                // Nothing is saved or opened unless both are granted.
                if (value as Boolean) {
                    // This is the only difference from the retry path: the first request also
                    // records the granted state in qrAccessPref.
                    UniversityPrefs.getInstance().qrAccessPref = value
                    UniversityPrefs.getInstance().setFlagPaging(false)
                    UniversityPrefs.getInstance().selectedCampusIndex = 0
                    UniversityPrefs.getInstance().pageSize = 10
                    UniversityPrefs.getInstance().isReady = true
                    trackEvent("ProfilePic_select", null)
                    activityMain.openDrawer()
                    val activity = host
                    activity?.analyticUtils?.trackScreen(
                        activity as Activity, Keys.ScreenNames.getNotificationScreen()
                    )
                }
            }
        }

        override fun accept(value: Any?) {
            this@DirectMainFragment.rxPermission.request(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            ).subscribe(ProfilePicPermissionResult())
        }
    }

    /**
     * Same flow as ProfilePicPermission, except that qrAccessPref is not written.
     */
    inner class ProfilePicRetryPermission : Consumer<Any?> {

        inner class ProfilePicRetryPermissionResult : Consumer<Any?> {
            override fun accept(value: Any?) {
                if (value as Boolean) {
                    UniversityPrefs.getInstance().setFlagPaging(false)
                    UniversityPrefs.getInstance().selectedCampusIndex = 0
                    UniversityPrefs.getInstance().pageSize = 10
                    UniversityPrefs.getInstance().isReady = true
                    trackEvent("ProfilePic_select", null)
                    activityMain.openDrawer()
                    val activity = host
                    activity?.analyticUtils?.trackScreen(
                        activity as Activity, Keys.ScreenNames.getNotificationScreen()
                    )
                }
            }
        }

        override fun accept(value: Any?) {
            this@DirectMainFragment.rxPermission.request(
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            ).subscribe(ProfilePicRetryPermissionResult())
        }
    }

    inner class MapSelectHandler : Consumer<Any?> {

        inner class MapDeepLinkAction : Function0<Unit> {
            override fun invoke() {
                if (fixMenu[2].getMenuType() == "URL_DEEPLINK") {
                    val activity = activityMain
                    activity.openMenuItem(fixMenu[2])
                } else {
                    activityMain.openMap()
                }
            }
        }

        inner class MapWebAction : Function0<Unit> {
            override fun invoke() {
                if (fixMenu[1].getMenuType() == "URL_DEEPLINK") {
                    val activity = activityMain
                    activity.openMenuItem(fixMenu[1])
                } else {
                    activityMain.openMap()
                }
            }
        }

        override fun accept(value: Any?) {
            // While the adapter is in edit mode, a tap only leaves edit mode and opens nothing.
            // The event is still tracked below.
            if (directMainAdapter!!.isEditing) {
                directMainAdapter!!.isEditing = false
                directMainAdapter!!.notifyDataSetChanged()
            } else {
                val match: Function0<Unit>
                var menu: MenuData
                if (UniversityPrefs.getInstance().isLoggedIn()) {
                    match = MapDeepLinkAction()
                    menu = fixMenu[2]
                } else {
                    match = MapWebAction()
                    menu = fixMenu[1]
                }
                this@DirectMainFragment.openMenuOrFallback(menu, match)
            }
            trackEvent("Map_select", null)
        }
    }

    /**
     * The emitted value is ignored. Each emission is replaced by the result of checkLogin().
     */
    inner class FunctionMapper<T> : Function<T, Any?> {
        override fun apply(value: T): Any? {
            return checkLogin()
        }
    }

    inner class CalendarSelectHandler : Consumer<Any?> {

        inner class CalendarOpenAction : Function0<Unit> {
            override fun invoke() {
                val activity = activityMain
                // The network is checked before opening the calendar. When offline, the
                // no-internet message is shown instead of the screen.
                if (ApiManager.isNetworkAvailable()) {
                    val intent = Intent(activity, KuCalendarActivity::class.java)
                    intent.putExtra("fromMain", true)
                    // Request code 1 identifies the calendar's result when it returns to the main
                    // activity.
                    activity.startActivityForResult(intent, 1)
                    activity.overridePendingTransition(
                        R.anim.slide_up, R.anim.slide_idle_out
                    )
                } else {
                    activity.showNoInternet()
                }
            }
        }

        override fun accept(value: Any?) {
            val allowed = value as Boolean
            if (directMainAdapter!!.isEditing) {
                directMainAdapter!!.isEditing = false
                directMainAdapter!!.notifyDataSetChanged()
            } else {
                val action = CalendarOpenAction()
                val menu = fixMenu[1]
                this@DirectMainFragment.openMenuOrFallback(menu, action)
            }
            trackEvent("Calendar_select", null)
        }
    }

    inner class HomeMenuMapper<T> : Function<T, Any?> {
        override fun apply(value: T): Any? {
            return checkLogin()
        }
    }


    inner class MyProfileSelectHandler : Consumer<Any?> {

        inner class MyProfileOpenAction : Function0<Unit> {
            override fun invoke() {
                val activity = activityMain
                val intent = Intent(activity, UniversityQRActivity::class.java)
                intent.putExtra("isMyProfile", true)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_up, R.anim.slide_idle_out
                )
            }
        }

        override fun accept(value: Any?) {
            val allowed = value as Boolean
            if (directMainAdapter!!.isEditing) {
                directMainAdapter!!.isEditing = false
                directMainAdapter!!.notifyDataSetChanged()
            } else {
                val action = MyProfileOpenAction()
                val menu = fixMenu[0]
                this@DirectMainFragment.openMenuOrFallback(menu, action)
            }
            trackEvent("MyProfile_select", null)
        }
    }

    inner class QrScanSelectHandler : Consumer<Any?> {
        override fun accept(value: Any?) {
            // Nothing happens unless the upstream emits true, and the event is only tracked on
            // that path.
            if (value as Boolean) {
                trackEvent("QRScanner_select", null)
                val intent = Intent(activityMain, ScanQrcodeActivity::class.java)
                // ScanFromPage 1 and isScanFromMain tell the scanner that it was opened from the
                // main screen.
                intent.putExtra("ScanFromPage", 1)
                intent.putExtra("isScanFromMain", true)
                this@DirectMainFragment.startActivity(intent)
                activityMain.overridePendingTransition(
                    R.anim.slide_up, R.anim.slide_idle_out
                )
            }
        }
    }

    inner class MyQrSelectHandler : Consumer<Any?> {
        override fun accept(value: Any?) {
            // Guests are sent to the login prompt. The scanner is not opened and no event is
            // tracked.
            if (UniversityPrefs.getInstance().isLoggedIn()) {
                val intent = Intent(activityMain, ScanQrcodeAndBarcodeActivity::class.java)
                this@DirectMainFragment.startActivity(intent)
                activityMain.overridePendingTransition(
                    R.anim.slide_up, R.anim.slide_idle_out
                )
                trackEvent("MyQRCode_select", null)
            } else {
                promptLogin(this@DirectMainFragment)
            }
        }
    }

    inner class NestedScrollRefreshListener : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            nestedScrollView: NestedScrollView, i: Int, i2: Int, i3: Int, i4: Int
        ) {
            // Pull-to-refresh is only enabled while scrolled to the top
            if (view?.findViewById<NestedScrollView>(ResourceIds.ViewIds.scroll_main) != null) {
                val pollSwipeLayout = view!!.findViewById<SwipeRefreshLayout>(
                    ResourceIds.ViewIds.srl_pollRefresh
                )
                val polls = view!!.findViewById<NestedScrollView>(ResourceIds.ViewIds.scroll_main)
                // Enabling refresh only at scrollY == 0 stops a downward drag in the middle of the
                // list from starting a refresh.
                pollSwipeLayout.setEnabled(polls.getScrollY() == 0)
            }
        }
    }

    inner class SwipeRefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            // All four sections are reloaded on every pull. The spinner is set afterwards, and it
            // is not cleared anywhere in this listener.
            presenter.refreshHeader()
            presenter.refreshMenus()
            presenter.refreshContent()
            presenter.refreshBadges()
            val pollSwipeLayout = view!!.findViewById<SwipeRefreshLayout>(
                ResourceIds.ViewIds.srl_pollRefresh
            )
            pollSwipeLayout.isRefreshing = true
        }
    }

    inner class AdapterRefreshHandler : Consumer<Any?> {
        override fun accept(value: Any?) {
            // This always leaves edit mode and redraws, whatever the emitted value is.
            directMainAdapter!!.isEditing = false
            directMainAdapter!!.notifyDataSetChanged()
        }
    }

    inner class PhoneInstalledChecker<T, R> : Function<T, R> {
        /**
         * The cast to R is unchecked. Callers must declare R as Boolean, or the failure appears
         * later where the value is used.
         */
        override fun apply(value: T): R {
            return UniversityPrefs.getInstance().isPackageInstalled(
                "com.scb.phone",
                this@DirectMainFragment.getContext()
            ) as R
        }
    }
}
