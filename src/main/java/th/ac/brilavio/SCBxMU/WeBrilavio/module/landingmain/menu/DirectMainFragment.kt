/*
 * Runs the home screen inside the main activity: a header of fixed tiles, a grid of menu tiles the
 * user can drag and edit, a looping news pager, and the profile, QR and notification widgets.
 * onViewCreated attaches the presenter, asks it to refresh menus and badges, and wires throttled
 * click streams to handler classes. The presenter answers through the view callbacks: showToast
 * rebuilds both tile sets from menu JSON kept in UniversityPrefs, showNotificationCount sets the
 * bell, and showBoardcast rebuilds the pager. Menu actions that need server data, such as deal
 * terms, incident settings, space data or SSO tokens, start a request, and the matching open...
 * callback finishes the action when the answer arrives. The news data and its failure flag live in
 * a bundle that is saved and restored with the fragment.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.squareup.picasso.Picasso
import com.tbruyelle.rxpermissions2.RxPermissions

import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.config.AnalyticConstants
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.LocalizedLink
import th.ac.brilavio.SCBxMU.WeBrilavio.config.MenuConstants
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.ApiManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.SsoRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReportSettingResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ListMainMenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MainMenuResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MyDealTermAndConditionResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationCountResponseModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.WeSpaceDataResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter.ContentPagerAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.adapter.MainMenuAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.contract.LandingMainContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.presenter.LandingMainPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.activity.IncidentReportActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.webview.UniversityWebViewMyDealActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.BundleHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.DefaultBundleHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.IndicatorView
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.ItemMarker
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.ItemTouchListener
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as SessionHelper
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.SwipeDragCallback
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils
import android.net.Uri
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.SsoResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.KuCalendarActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.ScanQrcodeAndBarcodeActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.qr.activity.UniversityQRActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class DirectMainFragment : BaseMvpFragment<LandingMainContract.LandingMainView, LandingMainContract.LandingMainPresenter>(), LandingMainContract.LandingMainView, ItemMarker,
    BundleHolder {
    /**
     * Host activity, cast from baseActivity in onCreate. Loading indicators, deep links, web views
     * and the login screen all go through it, so it must be set before any view callback or click
     * handler runs.
     */
    lateinit var activityMain: UniversityMainActivity
    lateinit var rxPermission: RxPermissions
    /**
     * Grid adapter, created in onCreate and filled in showToast. Its editMode flag is cleared by
     * taps on the header tiles and on the top area, and each of those taps calls
     * notifyDataSetChanged so the grid redraws.
     */
    lateinit var directMainAdapter: MainMenuAdapter
    lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * Tiles shown in the grid, built in showToast from menus with order 4 or above. After that,
     * exactly one blank "add menu" tile with viewType 2 is appended to the end.
     */
    lateinit var filterMenu: ArrayList<MenuData>
    /**
     * Every menu with order 4 or above, whether displayed or not. It is given to the adapter as
     * originalMenus, so that tiles can be chosen from the full set and not only from the displayed
     * ones.
     */
    lateinit var filterMenuForAdd: ArrayList<MenuData>
    /**
     * Copy of filterMenu taken before the add tile is appended. onActivityResult replaces the
     * first entry whose viewType is 2 with the menu the user picked.
     */
    lateinit var listReal: ArrayList<MenuData>
    /**
     * Banner layout found in onViewCreated. SlideOutAnimation pushes it above the screen by its
     * own height once the view is created.
     */
    var alreadyAddedLayout: RelativeLayout? = null
    var newsPager: ViewPager? = null
    /**
     * Last deal terms received in openDealTerms. They are kept alongside the dialog that shows
     * them.
     */
    private var myDealTerms: MyDealTermAndConditionResponse? = null
    /**
     * Backing bundle for the bundleProperty delegates below. onSaveInstanceState copies it into
     * the outgoing state, and onCreateView restores it, so dataBoardcast and isBoardcastFailure
     * survive recreation.
     */
    private val savedState: DefaultBundleHolder =
        DefaultBundleHolder()
    private val apiManager = ApiManager()
    override val pikkelBundle: Bundle
        get() = this.savedState.pikkelBundle

    /**
     * Created once with the fragment and handed back by createPresenter. onViewCreated attaches
     * this same instance again each time a new view is built.
     */
    val presenter: LandingMainContract.LandingMainPresenter = LandingMainPresenterImpl()
    private var booleanList = ArrayList<Boolean>()
    /**
     * Header menus whose ids are 1, 2 or 3, taken from the full menu list in showToast. The header
     * handlers reach them by position: index 0 for profile, index 1 for calendar or map, and index
     * 2 for map. The handlers therefore expect up to three entries in list order.
     */
    var fixedMenus = ArrayList<MenuData>()

    /**
     * News content for the pager, kept in savedState. It is set from the arguments or from saved
     * state in onCreate and replaced by showBoardcast.
     */
    var dataBoardcast: ContentPagesResponse? by BundleHolder.bundleProperty(null)
        private set

    /**
     * True when loading the news failed. While true, initNews hides the news section whatever
     * dataBoardcast holds.
     */
    private var isBoardcastFailure: Boolean by BundleHolder.bundleProperty(false)

    var lastQuery = ""

    override fun createPresenter(): LandingMainContract.LandingMainPresenter {
        return presenter
    }

    /**
     * Shows the news section only when loading did not fail and at least one content page exists;
     * otherwise it hides ll_parent_boardcast. It builds a ContentPagerAdapter, moves the pager to
     * a midpoint position, and attaches an IndicatorView whose page listener fills the visible
     * DirectMainNewsFragment with the title, description and image of the selected page.
     * showBoardcast calls it again with new data.
     */
    private fun initNews() {
        println("DirectMainDesignEasyDevNotEasyFragment : initNews: ${this.isBoardcastFailure}")

        if (!this.isBoardcastFailure) {
            if ((this.dataBoardcast?.data?.contentPages?.isNotEmpty() == true)) {
                RxView.visibility(
                    this.requireView().findViewById<LinearLayout>(R.id.ll_parent_boardcast)
                ).accept(true)
                val contentPagerAdapter = ContentPagerAdapter(
                    this.fragmentManager!!,
                    this.dataBoardcast!!.data.contentPages
                )
                newsPager?.adapter = contentPagerAdapter

                // Several pages get a large virtual count so the pager can loop
                if (this.dataBoardcast!!.data.contentPages.size > 1) {
                    // With two or more pages a count of 200 leaves room to swipe in both
                    // directions from the midpoint. A single page gets a count of 1, so it cannot
                    // be swiped.
                    contentPagerAdapter.pageCount = 200
                } else {
                    contentPagerAdapter.pageCount = 1
                    contentPagerAdapter.notifyDataSetChanged()
                }
                // Looks for the first position at or after the middle that is a multiple of the
                // page count, so the pager starts on page 0. For example, if count is 200 with 3
                // pages, the search starts at 100; 100 % 3 is 1 and 101 % 3 is 2, so it picks 102.
                // With 5 pages, 100 is picked at once.
                var realImageIndex = contentPagerAdapter.count / 2
                for (i in realImageIndex until contentPagerAdapter.count) {
                    if (i % this.dataBoardcast!!.data.contentPages.size == 0) {
                        realImageIndex = i
                        newsPager?.setCurrentItem(i, false)
                        break
                    }
                }

                val indicatorView = IndicatorView(
                    activityMain,
                    this.requireView().findViewById<LinearLayout>(R.id.pagesContainer),
                    newsPager!!,
                    R.drawable.indicator_circle
                )
                indicatorView.setOnPageChangeListener(object : IndicatorView.OnPageChangeListener {
                    override fun onPageSelected(position: Int) {
                        // The fragment is looked up by the pager's current virtual position, while
                        // the content comes from the indicator's position. Both must point at the
                        // same page for the text to match the slide.
                        val fragment =
                            contentPagerAdapter.getRegisteredFragment(this@DirectMainFragment.newsPager!!.currentItem)
                        if (fragment is DirectMainNewsFragment) {
                            val homeNewsModel =
                                this@DirectMainFragment.dataBoardcast!!.data.contentPages[position]
                            fragment.dataBoardcast = homeNewsModel

                            val imageRequestBuilder = Picasso.with(fragment.activityMain)
                                .load(
                                    SessionHelper.getInstance().pickContentImageUrl(
                                        fragment.activityMain,
                                        homeNewsModel.androidImages
                                    )
                                )
                            imageRequestBuilder.error(R.drawable.img_content_pages_not_found)
                                .into(
                                    fragment.requireView()
                                        .findViewById<AppCompatImageView>(R.id.imv_content),
                                    null
                                )

                            RxTextView.text(
                                fragment.requireView()
                                    .findViewById(R.id.tv_news_title)
                            ).accept(
                                if (SessionHelper.getInstance()
                                        .isEnglish()
                                ) homeNewsModel.titleEN else homeNewsModel.titleTH
                            )

                            RxTextView.text(
                                fragment.requireView()
                                    .findViewById(R.id.tv_news_desc)
                            ).accept(
                                if (homeNewsModel.externalUrl == "") {
                                    if (SessionHelper.getInstance()
                                            .isEnglish()
                                    ) homeNewsModel.descEN else homeNewsModel.descTH
                                } else {
                                    fragment.appendExternalIcon(
                                        if (SessionHelper.getInstance()
                                                .isEnglish()
                                        ) homeNewsModel.descEN else homeNewsModel.descTH
                                    )
                                }
                            )
                        }
                    }
                }
                )
                indicatorView.indicatorSize = R.dimen.size_of_indicator
                // The indicator shows one dot per real page, not per virtual pager position. For 3
                // pages it draws 3 dots even with a pager count of 200.
                indicatorView.count = this.dataBoardcast!!.data.contentPages.size
                indicatorView.show()
            } else {
                RxView.visibility(
                    this.requireView()
                        .findViewById<LinearLayout>(R.id.ll_parent_boardcast)
                ).accept(false)
            }
        } else {
            RxView.visibility(
                this.requireView()
                    .findViewById<LinearLayout>(R.id.ll_parent_boardcast)
            ).accept(false)
        }
    }

    companion object Factory {
        /**
         * Passes the news data and the failure flag as arguments under "dataBoardcast" and
         * "isBoardcastFailure". onCreate reads these keys when there is no saved state.
         */
        fun newInstance(
            dataBoardcast: ContentPagesResponse?, isBoardcastFailure: Boolean
        ): Fragment {
            println("mixFocusstate ${dataBoardcast.toString()}")
            val fragment = DirectMainFragment()
            val bundle = Bundle()
            bundle.putParcelable("dataBoardcast", dataBoardcast)
            bundle.putBoolean("isBoardcastFailure", isBoardcastFailure)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * These wrappers let callers that hold only a fragment reference reach its private banner
         * and login members.
         */
        fun showBanner(fragment: DirectMainFragment) {
            fragment.showAlreadyAddedBanner()
        }

        fun showLoginPrompt(fragment: DirectMainFragment) {
            fragment.showLogin()
        }

        /**
         * Opens the menu at once when the deal terms are already accepted. Otherwise it shows
         * loading and asks the presenter for the terms, and the answer comes back in
         * openDealTerms. The deal category screen is tracked only on this path and only when a
         * base activity exists.
         */
        fun handleMenuClick(fragment: DirectMainFragment, menu: MenuData) {
            if (UniversityRealmUtils.getInstance().isMyDealAccepted() == true) {
                fragment.handleSsoMenu2(menu)
                return
            }
            fragment.showLoading2()
            fragment.presenter.requestMyDealTerms(menu)
            (fragment.baseActivity)?.let { host ->
                host.analyticUtils
                    .trackScreen(host, AnalyticConstants.ScreenNames.dealCategory())
            }
        }

        fun trackEvent(event: String, data: HashMap<String, String>?) {
            logEvent(event, data)
        }

        private fun logEvent(eventName: String, params: HashMap<String, String>?) {
            UniversityAnalyticUtils.getInstance().logEvent(eventName, params)
        }

        /**
         * Turns the English menu name into an analytics key: spaces become underscores, then every
         * character outside A–Z, a–z, 0–9 and underscore is removed. For example, "Bus Route"
         * gives "CustomTile_Bus_Route_select", and "Q&A Help" gives "CustomTile_QA_Help_select". A
         * null nameEn throws at the !! check.
         */
        fun buildTileKey(menu: MenuData): String {
            val slug = menu.nameEn!!.replace(" ", "_")
            val key = Regex("[^A-Za-z0-9_]").replace(slug, "")
            println(key)
            return "CustomTile_TileTitle_select".replace("TileTitle", key)
        }

        /**
         * Shows loading and asks the presenter for the incident settings. The answer arrives in
         * openIncidentReport, which hides the loading again.
         */
        fun handleMenuAction(fragment: DirectMainFragment, menu: MenuData) {
            fragment.activityMain.showLoading()
            fragment.presenter.loadIncidentReportSetting(menu)
        }

        /**
         * Shows loading and asks the presenter for the space data. The answer arrives in
         * openWeSpace.
         */
        fun handleMenuDetail(fragment: DirectMainFragment, menu: MenuData) {
            fragment.activityMain.showLoading()
            fragment.presenter.loadWeSpaceData(menu)
        }

        /**
         * When online, requests an SSO token. The stored access token and the menu's client id and
         * secret go into the request. Results are handled on the main thread by SsoMenuCallback,
         * and errors go to ErrorLogger. When offline, the activity shows its no-internet state.
         */
        fun handleSsoMenu(fragment: DirectMainFragment, menu: MenuData) {
            if (ApiManager.isOnline()) {
                val url = SessionHelper.getInstance().getAccessToken()
                val requestModel = SsoRequest()
                requestModel.clientId = menu.clientId
                requestModel.clientSecret = menu.clientSecret

                // If ssoAuthApi is null, the safe calls skip the request, and nothing is shown to
                // the user.
                UniversityHttpManager.getInstance().ssoAuthApi?.getTokenSSO(url, requestModel)
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(fragment.SsoMenuCallback(menu), ErrorLogger)
            } else {
                (fragment.activity as UniversityMainActivity).showNoInternet()
            }
        }

        fun checkLogin(): Boolean {
            return isUserLoggedIn()
        }

        @SuppressLint("CheckResult")
        private fun isUserLoggedIn(): Boolean {
            var status = false
            Observable.just(SessionHelper.getInstance().isLoggedIn())
                .subscribe {
                    status = it
                }
            return status
        }
    }

    /**
     * On first creation the news state comes from the arguments; after recreation it comes from
     * saved state under the same keys. It also sets activityMain, the permission helper and the
     * grid adapter, which later callbacks rely on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("DirectMainDesignEasyDevNotEasyFragment : onCreate")
        if (savedInstanceState == null) {
            this.dataBoardcast = arguments?.getParcelable("dataBoardcast")
            // getBoolean already falls back to false when the key is missing. The elvis covers the
            // case where there are no arguments at all.
            this.isBoardcastFailure = arguments?.getBoolean("isBoardcastFailure") ?: false
        } else {
            this.dataBoardcast = savedInstanceState.getParcelable("dataBoardcast")
            this.isBoardcastFailure = savedInstanceState.getBoolean("isBoardcastFailure")
        }

        this.activityMain = this.baseActivity as UniversityMainActivity
        rxPermission = RxPermissions(this.activityMain)
        directMainAdapter = MainMenuAdapter(activityMain, this, activityMain.userProfile)
    }

    /**
     * Makes the banner visible and animates it down to y 0 at full opacity. One second later it
     * slides back above the screen by its own height.
     */
    private fun showAlreadyAddedBanner() {
        requireView().findViewById<RelativeLayout>(R.id.rrl_parent_already_added)
            .setVisibility(View.VISIBLE)
        requireView().findViewById<RelativeLayout>(R.id.rrl_parent_already_added).animate().y(0.0f)
            .alpha(1.0F)
        // Slide the banner back up after one second
        Handler().postDelayed({
            // The delayed block looks the view up through the nullable view property, because the
            // fragment's view may already be destroyed when the second animation runs.
            val banner = view?.findViewById<RelativeLayout>(R.id.rrl_parent_already_added)
            banner?.animate()?.y(
                -banner.height.toFloat()
            )
        }, 1000)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        println("DirectMainDesignEasyDevNotEasyFragment : onCreateView")
        // Restores the bundle behind the delegated properties before the layout is inflated, so
        // initNews in onViewCreated sees the restored values.
        BundleHolder.restoreBundle(savedState, savedInstanceState)
        return inflater.inflate(R.layout.fragment_direct_main_design_easy_dev_not_easy, container, false)
    }

    /**
     * Handles request code 10. It adds the returned "menuSelected" menu to the stored menu list,
     * saves the list back, appends the blank add tile, and gives the list to the adapter. A
     * missing extra makes item null, and the !! then throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            println("receiveMenu1")
            val item: MenuData? = data?.getParcelableExtra<MenuData?>("menuSelected")
            // The stored list is read, extended and written back before the add tile is appended,
            // so the saved JSON never contains the placeholder.
            val newMainMenu = Gson().fromJson(
                SessionHelper.getInstance().listMenu2,
                ListMainMenuData::class.java
            ).apply {
                menus.add(item!!)
            }
            SessionHelper.getInstance()
                .setListMenu(Gson().toJson(newMainMenu))
            for (i in 0 until listReal.size) {
                if (listReal[i].viewType == 2) {
                    listReal[i] = item!!
                    break
                }
            }
            // Append an empty "add menu" tile
            for (i in newMainMenu.menus.lastIndex until newMainMenu.menus.lastIndex + 1) {
                newMainMenu.menus.add(
                    MenuData(
                        0,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        0,
                        "",
                        "",
                        "",
                        java.util.ArrayList(),
                        "",
                        "",
                        "",
                        "",
                        2
                    )
                )
            }
            directMainAdapter.menus = newMainMenu.menus

            directMainAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Logs how many tiles the home screen has: the fixed header menus followed by the grid menus.
     * Id 0 is filtered out, which drops the blank add tile. For example, fixed ids 1, 2, 3 with
     * grid ids 7, 9, 0 log "[1, 2, 3, 7, 9]".
     */
    override fun onResume() {
        super.onResume()
        val list = ArrayList<MenuData>()
        list.addAll(fixedMenus)
        list.addAll(directMainAdapter.menus ?: ArrayList())

        logEvent(
            "NumberOfTileOnHome",
            hashMapOf(AnalyticConstants.ParamKeys.tileIds() to list.map { it.id }.filter { it != 0 }.toString())
        )

        println("DirectMainDesignEasyDevNotEasyFragment : onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copies the delegated-property bundle into the saved state, where onCreate and
        // onCreateView read it back after recreation.
        outState.putAll(savedState.pikkelBundle)
    }

    /**
     * Order matters here. The banner and pager views are found first, because SlideOutAnimation
     * and initNews use them. The presenter is attached before the refresh calls, so their answers
     * can reach this view. All click bindings are throttled to one event per 500 ms, which stops
     * double taps from opening screens twice.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("DirectMainDesignEasyDevNotEasyFragment : onViewCreated")
        this.alreadyAddedLayout =
            view.findViewById<RelativeLayout>(R.id.rrl_parent_already_added)
        this.newsPager = view.findViewById<ViewPager>(R.id.vp_news_ku)
        // BaseMvpFragment detaches the presenter with the view; a view made again (back from
        // login or settings) attaches it again so the answers reach it.
        presenter.attachView(this)
        presenter.refreshMenus()
        presenter.refreshBadges()
        // After 300 ms, SlideOutAnimation moves the banner out of view. By then the layout has
        // been measured, so its height is known.
        Observable.timer(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SlideOutAnimation())
        //Firebase
        println("tokenFCM ${SessionHelper.getInstance().fcmToken.isBlank()}")
        println("tokenFCM ${SessionHelper.getInstance().fcmToken}")
        // A token is fetched only while the stored one is empty. A null token is not stored, so
        // the stored value stays empty and the fetch is tried again the next time a view is
        // created.
        if (SessionHelper.getInstance()
                .fcmToken == ""
        ) {
            FirebaseInstanceId.getInstance().let {
                val token = it.token
                if (token != null) {
                    println("tokenFCM received")
                    println("tokenFCM saved")
                    SessionHelper.getInstance().fcmToken = token
                }
            }
        }

        println("tokenFCM subscribeTopic")

        // Subscribes to the "All" topic once. Clearing the flag afterwards stops later view
        // creations from subscribing again.
        if (SessionHelper.getInstance().subscribeTopicPref) {
            FirebaseMessaging.getInstance().subscribeToTopic("All")
            SessionHelper.getInstance().subscribeTopicPref = false
        }

        resetProfileView()

        // Each header tile gets a blur view over its container, using the tile's image as the
        // frame clear drawable.
        applyBlur(
            this.requireView().findViewById(R.id.imv_bg_below_image_qr),
            this.requireView().findViewById(R.id.rl_parent_menu_rq),
            this.requireView().findViewById(R.id.imv_main_menu_qr)
        )

        applyBlur(
            this.requireView().findViewById(R.id.imv_bg_below_image_classinfo),
            this.requireView().findViewById(R.id.rl_parent_menu_classinfo),
            this.requireView().findViewById(R.id.imv_main_menu_classinfo)
        )

        applyBlur(
            this.requireView().findViewById(R.id.imv_bg_below_image_map),
            this.requireView().findViewById(R.id.rl_parent_menu_map),
            this.requireView().findViewById(R.id.imv_main_menu_map)
        )

        // The pay tile is shown or hidden from the stored allowPayScbPref flag each time the view
        // is created.
        RxView.visibility(this.requireView().findViewById<RelativeLayout>(R.id.rl_pay_by_scb))
            .accept(SessionHelper.getInstance().allowPayScbPref)

        RxView.clicks(this.requireView().findViewById(R.id.rl_profile))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(ProfilePicPermission())

        RxView.clicks(this.requireView().findViewById(R.id.imv_avatar_profile))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(ProfilePicRetryPermission())

        RxView.clicks(this.requireView().findViewById(R.id.rl_parent_menu_map))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(MapSelectHandler())

        RxView.clicks(this.requireView().findViewById(R.id.rl_parent_menu_classinfo))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map(FunctionMapper<Any>())
            .subscribe(CalendarSelectHandler())

        RxView.clicks(this.requireView().findViewById(R.id.rl_parent_menu_rq))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map(HomeMenuMapper<Any>())
            .subscribe(MyProfileSelectHandler())

        // The scan button first ensures the camera permission. QrScanSelectHandler receives true
        // only when it was granted.
        RxView.clicks(this.requireView().findViewById(R.id.ll_parent_main_scan_qr))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .compose(rxPermission.ensure(android.Manifest.permission.CAMERA))
            .subscribe(QrScanSelectHandler())

        RxView.clicks(this.requireView().findViewById(R.id.ll_parent_main_my_qr_code))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe(MyQrSelectHandler())

        this.initNews()

        this.requireView().findViewById<NestedScrollView>(R.id.scroll_main).setOnScrollChangeListener(NestedScrollRefreshListener())

        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_pollRefresh).setOnRefreshListener(SwipeRefreshListener())
    }

    /**
     * A logged-in user, or one with a stored access token, gets the avatar from loadProfileAvatar.
     * Anyone else gets the visitor avatar, and the bell is set from the stored count.
     */
    fun resetProfileView() {
        if (isUserLoggedIn()) {
            loadProfileAvatar()
            return
        }
        if (hasToken()) {
            loadProfileAvatar()
            return
        }
        // The bell uses the alert icon only when the stored count is exactly 1. Counts of 0 or 3
        // both give noti_no_aleart. showNotificationCount and loadProfileAvatar apply the same
        // rule.
        if (SessionHelper.getInstance()
                .retryCount == 1
        ) {
            requireView().findViewById<ImageView>(R.id.imv_noti_aleart)
                .setImageResource(
                    R.drawable.noti_aleart
                )
        } else {
            requireView().findViewById<ImageView>(R.id.imv_noti_aleart)
                .setImageResource(
                    R.drawable.noti_no_aleart
                )
        }
        requireView().findViewById<AdjustableImageView>(R.id.imv_avatar_profile)
            ?.setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_visitor_university)
            )
    }

    /**
     * Sets the bell from the stored count, then loads the avatar with Glide, cropped to a circle.
     * The stored profile image is used only when profileText is not blank and the profile image is
     * marked visible; every other case uses the visitor drawable.
     */
    fun loadProfileAvatar() {
        when {
            SessionHelper.getInstance()
                .retryCount == 1 -> {
                requireView().findViewById<ImageView>(R.id.imv_noti_aleart)
                    .setImageResource(
                        R.drawable.noti_aleart
                    )
            }
            else -> {
                requireView().findViewById<ImageView>(R.id.imv_noti_aleart)
                    .setImageResource(
                        R.drawable.noti_no_aleart
                    )
            }
        }
        var image = UniversityRealmUtils.getInstance().profileText
        val profile =
            when {
                (image.isNotBlank()) -> {
                    when {
                        SessionHelper.getInstance()
                            .isProfileImageVisible() -> {
                            image = UniversityRealmUtils.getInstance().profileText
                            Glide.with(context)
                                .load(image)
                        }
                        else -> {
                            Glide.with(this)
                                .load(R.drawable.ic_visitor_university)
                        }
                    }
                }
                else -> Glide.with(this).load(R.drawable.ic_visitor_university)
            }
        // The circle crop applies to both branches, so the visitor drawable is cropped the same
        // way as a real photo.
        val request = profile
            .apply(RequestOptions.circleCropTransform())
        request.into(requireView().findViewById<AdjustableImageView>(R.id.imv_avatar_profile))
    }

    /**
     * showLoading and hideLoading do the same work: each clears loading through hideLoading2, puts
     * the common error text into the warning banner and shows it.
     */
    override fun showLoading() {
        hideLoading2()
        RxTextView.text(
            requireView().findViewById<TextView>(R.id.tv_warning)
        ).accept(getString(R.string.error_message_calendar_common))
        showAlreadyAddedBanner()
    }

    override fun hideLoading() {
        hideLoading2()
        RxTextView.text(
            requireView().findViewById<TextView>(R.id.tv_warning)
        ).accept(getString(R.string.error_message_calendar_common))
        showAlreadyAddedBanner()
    }

    /**
     * These view callbacks only hide the activity's loading indicator. showRetry also shows the
     * banner with whatever warning text it holds.
     */
    override fun showEmptyState() {
        activityMain.hideLoading()
    }
    override fun showRetry() {
        activityMain.hideLoading()
        showAlreadyAddedBanner()
    }

    override fun showRefresh() {
        activityMain.hideLoading()
    }

    override fun showBanner() {
        activityMain.hideLoading()
    }

    override fun showDialog() {
        activityMain.hideLoading()
    }

    override fun hideMenuLoading() {
        activityMain.hideLoading()
    }

    /**
     * Stores the new content, clears the failure flag so initNews will show the section, and
     * rebuilds the pager and indicator.
     */
    override fun showBoardcast(response: ContentPagesResponse) {
        this.dataBoardcast = response
        this.isBoardcastFailure = false
        initNews()
    }

    /**
     * Called once the deal terms are accepted. It clears loading, then routes the menu the same
     * way as a direct open.
     */
    override fun openMenu(menu: MenuData) {
        hideLoading2()
        handleSsoMenu2(menu)
    }

    /**
     * Binds fixedMenus[i] to one header tile. The coming-soon overlay is visible only when
     * isComingSoon is "Y". The remote image is used only when there are exactly four android
     * images and every url is non-empty; a null url throws at the !! check. In all other cases the
     * add icon is shown. The label uses nameEn only when the language is "en".
     */
    private fun bindTile(i: Int, view: ImageView, view1: TextView, layout: RelativeLayout) {
        RxView.visibility(layout)
            .accept(fixedMenus[i].isComingSoon == "Y")
        (when {
            (fixedMenus[i].androidImages.size == 4) -> {
                when {
                    fixedMenus[i].androidImages.all { image -> image.url!!.isNotEmpty() } -> {
                        Picasso.with(activityMain)
                            .load(
                                SessionHelper.getInstance().getImageUrl(
                                    activityMain,
                                    fixedMenus[i].androidImages
                                )
                            )
                    }
                    else -> {
                        Picasso.with(activityMain)
                            .load(R.drawable.ic_add_main_menu)
                    }
                }
            }
            else -> {
                Picasso.with(activityMain)
                    .load(R.drawable.ic_add_main_menu)
            }
        })
            .placeholder(R.drawable.ic_add_main_menu)
            .error(R.drawable.ic_add_main_menu)
            .into(view, null)
        RxTextView.text(view1).accept(
            if (SessionHelper.getInstance()
                    .getLanguage() == "en"
            ) fixedMenus[i].nameEn else fixedMenus[i].nameTh
        )
    }

    /**
     * Despite its name, this rebuilds the home layout. It sets the scan row for the login state,
     * sets up the grid as three columns, reads the full menu list and the saved user list from
     * UniversityPrefs, works out which grid menus to show, binds the header tiles, and connects
     * the adapter's drag, delete, select and long-click hooks. It ends by hiding the activity's
     * loading indicator.
     */
    override fun showToast() {
        if (SessionHelper.getInstance()
                .isLoggedIn()
        ) {
            // Logged in, the scan row holds two weighted items: the scanner and the user's own QR
            // code. Logged out, it holds one, and the profile menu is hidden.
            requireView().findViewById<LinearLayout>(R.id.ll_tile_scan).setWeightSum(2.0f)
            requireView().findViewById<View>(R.id.v_line_scan).setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.ll_parent_main_my_qr_code)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(
                R.id.ll_menu_profile
            ).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_tile_scan).setWeightSum(1.0f)
            requireView().findViewById<LinearLayout>(
                R.id.ll_menu_profile
            ).setVisibility(View.GONE)
        }
        requireView().findViewById<RecyclerView>(R.id.rc_grid_main)
            .setLayoutManager(GridLayoutManager(activityMain, 3))
        requireView().findViewById<RecyclerView>(R.id.rc_grid_main).setHasFixedSize(true)

        // The full list is read and written straight back as JSON without changes, so the stored
        // form matches what Gson produces.
        val mainMenuNewFirst = Gson().fromJson(
            SessionHelper.getInstance().mainMenuFullList2,
            MainMenuResponse::class.java
        )
        println("mainMenuFixx : ${mainMenuNewFirst}")
        SessionHelper.getInstance().setMainMenuFullList(Gson().toJson(mainMenuNewFirst))
        fixedMenus = mainMenuNewFirst?.data?.menus?.filter { it.id == 1 || it.id == 2 || it.id == 3 } as ArrayList<MenuData>
        // Normally only menus marked for display (isDisplay "Y") enter the grid. After a menu
        // reset, every menu with order 4 or above does, including hidden ones.
        if (!SessionHelper.getInstance().isMenuReset()) {
            filterMenu = ArrayList(mainMenuNewFirst.data!!.menus.filter { it.order >= 4 && it.isDisplay=="Y" })
            filterMenuForAdd = ArrayList(mainMenuNewFirst.data!!.menus.filter { it.order >= 4 })

        } else {
            filterMenu = ArrayList(mainMenuNewFirst.data!!.menus.filter { it.order >= 4 })
            filterMenuForAdd = ArrayList(mainMenuNewFirst.data!!.menus.filter { it.order >= 4 })
        }
        println("filterMenu :$filterMenu")
        // Reconciles the stored user list with the fresh one. With nothing stored, the fresh list
        // is saved. If the stored list differs and a reset is pending, the fresh list replaces it
        // and the reset flag is cleared. If it differs with no reset, the user's stored order
        // wins, minus ids 1–3 and undisplayed menus. If the lists are equal, it is saved again.
        if(SessionHelper.getInstance().listMenu2.isBlank()) {
            ListMainMenuData().apply {
                menus=filterMenu
            }.run {
                SessionHelper.getInstance().setListMenu(Gson().toJson(this))
            }
        } else{
            Gson().fromJson(
                SessionHelper.getInstance().listMenu2,
                ListMainMenuData::class.java
            ).run{
                // Lists are compared element by element through equals, so any change in order or
                // content counts as different.
                if(filterMenu!=menus){
                    if (SessionHelper.getInstance().isMenuReset()) {
                        ListMainMenuData().apply {
                            menus=filterMenu
                        }.run {
                            SessionHelper.getInstance().setListMenu(Gson().toJson(this))
                        }
                        SessionHelper.getInstance().setMenuReset(false)
                    } else{
                        filterMenu = Gson().fromJson(
                            SessionHelper.getInstance().listMenu2,
                            ListMainMenuData::class.java
                        ).menus.filter { it.id!=1&&it.id!=2&&it.id!=3&&it.isDisplay=="Y" } as ArrayList<MenuData>
                    }
                }else {
                    ListMainMenuData().apply {
                        menus=filterMenu
                    }.run {
                        SessionHelper.getInstance().setListMenu(Gson().toJson(this))
                    }
                }
            }
        }
        println(filterMenu)


        listReal = ArrayList<MenuData>(filterMenu)

        println("fixmenu :$fixedMenus")
        val lastTile: MenuConstants.MainTile
        // With two fixed menus, the first header slot is left unbound. PROFILE fills the
        // class-info slot and CLASSINFO fills the map slot. With any other count, PROFILE,
        // CLASSINFO and MAP fill the three slots in order.
        if (fixedMenus.size == 2) {
            bindTile(
                MenuConstants.MainTile.PROFILE.index, requireView().findViewById(R.id.imv_main_menu_classinfo),
                requireView().findViewById(R.id.tv_below_image_classinfo),
                requireView().findViewById(R.id.rl_parent_coming_2)
            )
            lastTile = MenuConstants.MainTile.CLASSINFO
        } else {
            bindTile(
                MenuConstants.MainTile.PROFILE.index, requireView().findViewById(R.id.imv_main_menu_qr),
                requireView().findViewById(R.id.tv_below_image_qr),
                requireView().findViewById(R.id.rl_parent_coming_1)
            )
            bindTile(
                MenuConstants.MainTile.CLASSINFO.index, requireView().findViewById(R.id.imv_main_menu_classinfo),
                requireView().findViewById(R.id.tv_below_image_classinfo),
                requireView().findViewById(R.id.rl_parent_coming_2)
            )
            lastTile = MenuConstants.MainTile.MAP
        }
        bindTile(
            lastTile.index, requireView().findViewById(R.id.imv_main_menu_map),
            requireView().findViewById(R.id.tv_below_image_map),
            requireView().findViewById(R.id.rl_parent_coming_3)
        )
        // Append an empty "add menu" tile
        for (i in filterMenu.lastIndex until filterMenu.lastIndex + 1) {
            println("filterMenu size :${filterMenu.size}")
            filterMenu.add(
                MenuData(
                    0,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    "",
                    "",
                    "",
                    java.util.ArrayList(),
                    "",
                    "",
                    "",
                    "",
                    2
                )
            )
        }
        // originalMenus receives every candidate menu, while menus receives the displayed list
        // that ends with the add tile.
        this.directMainAdapter.originalMenus = filterMenuForAdd
        this.directMainAdapter.menus = filterMenu
        requireView().findViewById<RecyclerView>(R.id.rc_grid_main).adapter = this.directMainAdapter
        // A one-element array holding 1 is handed to ImageTileCounter when it is created.
        var selectedPosition = intArrayOf(1)
        directMainAdapter.onPositionSelected = ImageTileCounter(this, selectedPosition)

        // Drag and swipe gestures are routed through SwipeDragCallback to the adapter, which must
        // implement ItemTouchListener for the cast to work.
        itemTouchHelper =
            ItemTouchHelper(SwipeDragCallback(this.directMainAdapter as ItemTouchListener))

        itemTouchHelper.attachToRecyclerView(
            requireView().findViewById<RecyclerView>(R.id.rc_grid_main)
        )
        this.directMainAdapter.menusChangedListener = MenuListUpdater(this)

        directMainAdapter.onDeleteMenus = AddableMenuLoader(this)
        directMainAdapter.onItemLongClick = MenuClickHandler(this)
        RxView.clicks(requireView().findViewById(R.id.ll_view_top_parent))
            .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(AdapterRefreshHandler())

        // A tap on the pay tile is first mapped to whether the "com.scb.phone" package is
        // installed, and that Boolean goes to ScbAppSelectionHandler.
        RxView.clicks(requireView().findViewById<RelativeLayout>(R.id.rl_pay_by_scb))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .map(PhoneInstalledChecker<Any, Boolean>())
            .subscribe(ScbAppSelectionHandler(this))
        activityMain.hideLoading()
    }

    /**
     * Shows the two-item scan row, divider, QR code and profile menu for a logged-in user. Logged
     * out, it collapses the row to a weight of 1 and hides the profile menu.
     */
    override fun updateLoginLayout() {
        if (!SessionHelper.getInstance().isLoggedIn()) {
            requireView().findViewById<LinearLayout>(R.id.ll_tile_scan).setWeightSum(1.0f)
            requireView().findViewById<LinearLayout>(
                R.id.ll_menu_profile
            ).setVisibility(View.GONE)
            return
        }
        requireView().findViewById<LinearLayout>(R.id.ll_tile_scan).setWeightSum(2.0f)
        requireView().findViewById<View>(R.id.v_line_scan).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.ll_parent_main_my_qr_code)
            .setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(
            R.id.ll_menu_profile
        ).setVisibility(View.VISIBLE)
    }

    /**
     * The scan row weight becomes 1 on both branches; the logged-in branch also shows the divider
     * and the QR code item. The session fields are cleared before resetProfileView runs, so the
     * bell is redrawn with a count of 0. Profiles are synced, the logout is logged, and the
     * activity resets its login state.
     */
    override fun onLogoutSuccess() {
        if (!SessionHelper.getInstance().isLoggedIn()) {
            requireView().findViewById<LinearLayout>(R.id.ll_tile_scan).setWeightSum(1.0f)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_tile_scan).setWeightSum(1.0f)
            requireView().findViewById<View>(R.id.v_line_scan).setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.ll_parent_main_my_qr_code)
                .setVisibility(View.VISIBLE)
        }
        SessionHelper.getInstance().setLoginFlag(false)
        SessionHelper.getInstance().authenticated = false
        SessionHelper.getInstance().retryCount = 0
        SessionHelper.getInstance().userToken = ""
        UniversityRealmUtils.getInstance().syncProfiles()
        UniversityAnalyticUtils.getInstance().logEvent("Logout_select", null)
        resetProfileView()
        activityMain.resetLoginState()
        activityMain.hideLoading()
    }

    /**
     * Runs action only for menus whose isComingSoon is "N". Any other value, including null, shows
     * the coming-soon warning banner. When isRequireAuth is "Y", the action also needs a logged-in
     * user, and everyone else is sent to the login screen.
     */
    fun openIfEnabled(
        menu: MenuData,
        action: () -> Unit
    ) {
        if (menu.isComingSoon == "N") {
            when (menu.isRequireAuth) {
                "Y" -> when {
                    isUserLoggedIn() -> {
                        action()
                    }
                    else -> {
                        showLogin()
                    }
                }
                else -> {
                    action()
                }
            }
        } else {
            RxTextView.text(requireView().findViewById(R.id.tv_warning))
                .accept(getString(R.string.text_default_coming_soon))
            showAlreadyAddedBanner()
        }
    }

    private fun showLogin() {
        activityMain.showLoginFragment()
    }

    /**
     * True when the stored access token is not blank. resetProfileView uses it to load the avatar
     * even when the login flag is false.
     */
    private fun hasToken(): Boolean {
        return !SessionHelper.getInstance()
                .getAccessToken().isBlank()
    }

    /**
     * Routes a menu by type. STD_UAPP opens the deal web view activity, URL_DEEPLINK opens the
     * deep link, and every other type opens a web view from the menu's names and external URL.
     * When offline, nothing opens and the activity shows its no-internet state.
     */
    private fun handleSsoMenu2(menu: MenuData) {
        if (ApiManager.isOnline()) {
            // The URL is built from the SHA-256 hash of the user id, while signed-out users get
            // the MU_DEFAULT URL. Without a stored profile the MU_DEFAULT URL is used as well.
            if (menu.menuType == "STD_UAPP") {
                val intent = Intent(activityMain, UniversityWebViewMyDealActivity::class.java)
                val userId = UniversityRealmUtils.getInstance().getUserProfile()?.userId
                val baseUrl = SessionHelper.getInstance().getUAppBaseUrl()
                // userId is null when there is no stored profile, and url is then null too. For
                // example, with a base URL ending in "/", the two forms are base + "MU_" + hash
                // and base + "MU_DEFAULT".
                val url = userId?.let { baseUrl + "MU" + "_" + activityMain.hash(it, "SHA-256") }
                val defaultUrl = baseUrl + "MU_DEFAULT"
                println(defaultUrl)
                intent.putExtra(
                    "menu_title",
                    if (SessionHelper.getInstance().isEnglish()) menu.nameEn else menu.nameTh
                )
                if (isUserLoggedIn() && url != null) {
                    intent.putExtra("University_URL", url)
                } else {
                    intent.putExtra("University_URL", defaultUrl)
                }
                startActivity(intent)
                activityMain.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
                return
            }
            if (menu.menuType == "URL_DEEPLINK") {
                activityMain.openDeepLink(menu)
                return
            }
            activityMain.openWebView(
                LocalizedLink(
                    menu.nameTh,
                    menu.nameEn,
                    menu.externalUrl,
                    activityMain.getPassValue(menu)
                ),
                "BUNDLE_WEBVIEW_MYDEAL",
                ""
            )
            return
        }
        (activity as UniversityMainActivity).showNoInternet()
    }

    /**
     * Called with the incident settings from the presenter. It hides loading, then routes by menu
     * type like handleSsoMenu2. STD_UAPP opens IncidentReportActivity with the settings and the
     * menu as extras. The web view branch passes an empty bundle key.
     */
    override fun openIncidentReport(menu: MenuData, data: IncidentReportSettingResponse) {
        activityMain.hideLoading()
        if (menu.menuType == "STD_UAPP") {
            (Intent(
                    activityMain,
                    IncidentReportActivity::class.java
            )).also {
                it.putExtra("incidentData", data)
                it.putExtra("menuData", menu)
                startActivity(it)
            }.let {
                activityMain.overridePendingTransition(R.anim.slide_up, R.anim.slide_idle_out)
            }
        } else if (menu.menuType == "URL_DEEPLINK") {
            activityMain.openDeepLink(menu)
        } else {
            activityMain.openWebView(
                    LocalizedLink(
                            menu.nameTh,
                            menu.nameEn,
                            menu.externalUrl,
                            activityMain.getPassValue(menu)
                    ),
                    "",
                    ""
            )
        }
    }

    /**
     * Opens a web view at the URL from the space data response, labeled with the menu's names.
     */
    override fun openWeSpace(menu: MenuData, weSpaceData: WeSpaceDataResponse) {
        activityMain.hideLoading()
        activityMain.openWebView(
            LocalizedLink(
                menu.nameTh,
                menu.nameEn,
                weSpaceData.data.url.toString(),
                activityMain.getPassValue(menu)
            ),
            "BUNDLE_WEBVIEW_WESPACE",
            ""
        )
    }

    /**
     * Keeps the terms and builds the dialog content through the presenter. It then shows a
     * MultiPurposeDialog with type 13, whose button actions go to TermsDialogAction. Without a
     * base activity, nothing is shown.
     */
    override fun openDealTerms(
        terms: MyDealTermAndConditionResponse,
        menu: MenuData
    ) {
        this.myDealTerms = terms
        hideLoading2()
        (this.baseActivity)?.let { activity ->
            val pdpaUrl = this.presenter.buildMyDealContent(terms)
            val listener = TermsDialogAction(this, terms, menu)
            try {
                MultiPurposeDialog()
                    .apply {
                        setDialogClickActionListener(listener)
                        arguments = Bundle().apply {
                            putInt("DIALOG_TYPE", 13)
                            putString("WHATISMYDEAL", pdpaUrl)
                        }
                    }
                    .show(activity.supportFragmentManager, "createDialogAboutMyDeal")
            } catch (ex: Exception) {
                // A failure to show the dialog is only printed, so the user sees no dialog, and
                // loading has already been cleared.
                ex.printStackTrace()
            }
        }
    }

    /**
     * Stores the server count in retryCount, which resetProfileView and loadProfileAvatar read
     * later, and sets the bell. It also stops the pull-to-refresh spinner started by
     * SwipeRefreshListener.
     */
    override fun showNotificationCount(data: NotificationCountResponseModel) {
        SessionHelper.getInstance()
            .retryCount = data.data.notiCount
        if (SessionHelper.getInstance()
                .retryCount == 1
        ) {
            requireView().findViewById<ImageView>(R.id.imv_noti_aleart)
                .setImageResource(
                    R.drawable.noti_aleart
                )
        } else {
            requireView().findViewById<ImageView>(R.id.imv_noti_aleart)
                .setImageResource(
                    R.drawable.noti_no_aleart
                )
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_pollRefresh).isRefreshing = false
    }

    /**
     * Sets up blur only when both the blur view and its container exist, so missing views are
     * skipped. A null tile image gives a null frame clear drawable.
     */
    private fun applyBlur(imageView: BlurView?, clBox: RelativeLayout?,view: ImageView?) {
        if (clBox != null&& imageView!=null) {
            imageView
                .setupWith(clBox)
                .setFrameClearDrawable(view?.drawable)
                .setBlurAlgorithm(RenderScriptBlur(activity))
                .b()
                .a()
        }
    }


    /**
     * Receives the SSO token response on the main thread. SSO menus open a web view at ssoUrl with
     * the token. Other menus either open the installed app through urlAndroid plus the token or
     * open the store page.
     */
    inner class SsoMenuCallback(private val data: MenuData) : Consumer<Any?> {
        override fun accept(value: Any?) {
            // The value is cast to SsoResponse; any other type throws here.
            val response = value as SsoResponse
            var sb = StringBuilder()
            sb.append("sso web : ")
            sb.append(data.ssoUrl)
            if (data.menuType == "SSO") {
                val activity = this@DirectMainFragment.activityMain
                activity.openWebView(
                    LocalizedLink(
                        data.nameTh, data.nameEn, data.ssoUrl,
                        UniversityMainActivity.getPassValue(data)
                    ), "BUNDLE_WEBVIEW_SSO", response.data.token
                )
                return
            }
            sb = StringBuilder()
            sb.append("deeplnk+token : ")
            sb.append(data.urlAndroid)
            sb.append(response.data.token)
            if (UniversityPrefs.getInstance().isPackageInstalled(
                    data.packageNameAndroid!!,
                    this@DirectMainFragment.activityMain
                )
            ) {
                val url = data.urlAndroid + response.data.token
                val marketIntent = Intent("android.intent.action.VIEW")
                marketIntent.setData(Uri.parse(url))
                marketIntent.setFlags(268468224)
                this@DirectMainFragment.startActivity(marketIntent)
                return
            }
            // App not installed: open its store page instead
            this@DirectMainFragment.startActivity(
                Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(data.storeUrlAndroid)
                )
            )
        }
    }

    /**
     * Error consumer for the SSO request. It casts the value to Throwable and prints its stack
     * trace, so the user sees nothing.
     */
    object ErrorLogger : Consumer<Any?> {
        override fun accept(value: Any?) {
            (value as Throwable).printStackTrace()
        }
    }

    /**
     * Moves the banner above the screen by its own height. Run once from the 300 ms timer in
     * onViewCreated.
     */
    inner class SlideOutAnimation : Consumer<Any?> {
        override fun accept(value: Any?) {
            if (alreadyAddedLayout != null) {
                val translation = alreadyAddedLayout!!.animate()
                translation?.y(-alreadyAddedLayout!!.height.toFloat())
            }
        }
    }

    /**
     * Handles taps on the profile area. It requests coarse and fine location together, and the
     * result handler runs its steps only when both are granted. It then stores the QR access flag
     * and resets paging to campus index 0 with a page size of 10, marks the prefs ready, tracks
     * the tap, opens the drawer and tracks the notification screen.
     */
    inner class ProfilePicPermission : Consumer<Any?> {

        inner class ProfilePicPermissionResult : Consumer<Any?> {
            override fun accept(value: Any?) {
                if (value as Boolean) {
                    UniversityPrefs.getInstance().qrAccessPref = value
                    UniversityPrefs.getInstance().flagPaging = false
                    UniversityPrefs.getInstance().selectedCampusIndex = 0
                    UniversityPrefs.getInstance().pageSize = 10
                    UniversityPrefs.getInstance().isReady = true
                    trackEvent("ProfilePic_select", null)
                    activityMain.openDrawer()
                    val activity = host
                    activity?.analyticUtils?.trackScreen(
                        activity as Activity, Keys.ScreenNames.notificationScreen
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
     * Same flow for taps on the avatar image, except that qrAccessPref is left unchanged.
     */
    inner class ProfilePicRetryPermission : Consumer<Any?> {

        inner class ProfilePicRetryPermissionResult : Consumer<Any?> {
            override fun accept(value: Any?) {
                if (value as Boolean) {
                    UniversityPrefs.getInstance().flagPaging = false
                    UniversityPrefs.getInstance().selectedCampusIndex = 0
                    UniversityPrefs.getInstance().pageSize = 10
                    UniversityPrefs.getInstance().isReady = true
                    trackEvent("ProfilePic_select", null)
                    activityMain.openDrawer()
                    val activity = host
                    activity?.analyticUtils?.trackScreen(
                        activity as Activity, Keys.ScreenNames.notificationScreen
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

        /**
         * Runs for logged-in users and uses fixedMenus[2]. A deep-link menu opens its link; any
         * other type opens the map.
         */
        inner class MapDeepLinkAction : Function0<Unit> {
            override fun invoke() {
                if (fixedMenus[2].menuType == "URL_DEEPLINK") {
                    val activity = activityMain
                    activity.openDeepLink(fixedMenus[2])
                } else {
                    activityMain.openMap()
                }
            }
        }

        /**
         * Runs for logged-out users and uses fixedMenus[1]. A deep-link menu opens its link; any
         * other type opens the map.
         */
        inner class MapWebAction : Function0<Unit> {
            override fun invoke() {
                if (fixedMenus[1].menuType == "URL_DEEPLINK") {
                    val activity = activityMain
                    activity.openDeepLink(fixedMenus[1])
                } else {
                    activityMain.openMap()
                }
            }
        }

        /**
         * In edit mode a tap only leaves edit mode. Otherwise the logged-in state chooses both the
         * menu that openIfEnabled checks and the action it runs. Map_select is logged in both
         * cases.
         */
        override fun accept(value: Any?) {
            if (directMainAdapter.editMode) {
                directMainAdapter.editMode = false
                directMainAdapter!!.notifyDataSetChanged()
            } else {
                val match: Function0<Unit>
                var menu: MenuData
                if (UniversityPrefs.getInstance().isLoggedIn()) {
                    match = MapDeepLinkAction()
                    menu = fixedMenus[2]
                } else {
                    match = MapWebAction()
                    menu = fixedMenus[1]
                }
                this@DirectMainFragment.openIfEnabled(menu, match)
            }
            trackEvent("Map_select", null)
        }
    }

    /**
     * Maps each click to the current login state. The calendar stream uses it; the value itself is
     * not read later.
     */
    inner class FunctionMapper<T> : Function<T, Any?> {
        override fun apply(value: T): Any? {
            return checkLogin()
        }
    }

    /**
     * In edit mode a tap leaves edit mode. Otherwise it checks fixedMenus[1] through
     * openIfEnabled, then opens the calendar.
     */
    inner class CalendarSelectHandler : Consumer<Any?> {

        inner class CalendarOpenAction : Function0<Unit> {
            override fun invoke() {
                val activity = activityMain
                if (ApiManager.isNetworkAvailable()) {
                    val intent = Intent(activity, KuCalendarActivity::class.java)
                    intent.putExtra("fromMain", true)
                    // The activity starts the calendar, so its result goes to the activity with
                    // request code 1, not to this fragment's onActivityResult, which handles only
                    // code 10.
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
            if (directMainAdapter.editMode) {
                directMainAdapter.editMode = false
                directMainAdapter!!.notifyDataSetChanged()
            } else {
                val action = CalendarOpenAction()
                val menu = fixedMenus[1]
                this@DirectMainFragment.openIfEnabled(menu, action)
            }
            trackEvent("Calendar_select", null)
        }
    }

    /**
     * Same mapping as FunctionMapper, used for the profile tile's click stream.
     */
    inner class HomeMenuMapper<T> : Function<T, Any?> {
        override fun apply(value: T): Any? {
            return checkLogin()
        }
    }


    /**
     * In edit mode a tap leaves edit mode. Otherwise it checks fixedMenus[0] through
     * openIfEnabled, then opens UniversityQRActivity with "isMyProfile" set to true.
     */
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
            if (directMainAdapter.editMode) {
                directMainAdapter.editMode = false
                directMainAdapter!!.notifyDataSetChanged()
            } else {
                val action = MyProfileOpenAction()
                val menu = fixedMenus[0]
                this@DirectMainFragment.openIfEnabled(menu, action)
            }
            trackEvent("MyProfile_select", null)
        }
    }

    /**
     * Receives the camera permission result from RxPermissions.ensure. Only when it is granted is
     * the scan tracked and the scanner opened from page 1, flagged as started from the main
     * screen.
     */
    inner class QrScanSelectHandler : Consumer<Any?> {
        override fun accept(value: Any?) {
            if (value as Boolean) {
                trackEvent("QRScanner_select", null)
                val intent = Intent(activityMain, ScanQrcodeActivity::class.java)
                intent.putExtra("ScanFromPage", 1)
                intent.putExtra("isScanFromMain", true)
                this@DirectMainFragment.startActivity(intent)
                activityMain.overridePendingTransition(
                    R.anim.slide_up, R.anim.slide_idle_out
                )
            }
        }
    }

    /**
     * Opens the QR and barcode screen only for logged-in users. Others are sent to the login
     * screen, and no event is tracked.
     */
    inner class MyQrSelectHandler : Consumer<Any?> {
        override fun accept(value: Any?) {
            if (UniversityPrefs.getInstance().isLoggedIn()) {
                val intent = Intent(activityMain, ScanQrcodeAndBarcodeActivity::class.java)
                this@DirectMainFragment.startActivity(intent)
                activityMain.overridePendingTransition(
                    R.anim.slide_up, R.anim.slide_idle_out
                )
                trackEvent("MyQRCode_select", null)
            } else {
                showLoginPrompt(this@DirectMainFragment)
            }
        }
    }

    /**
     * Looks the views up on every scroll event through the nullable view property, so scroll
     * events after the view is gone do nothing.
     */
    inner class NestedScrollRefreshListener : NestedScrollView.OnScrollChangeListener {
        override fun onScrollChange(
            nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int
        ) {
            // Pull-to-refresh is only enabled while scrolled to the top
            if (view?.findViewById<NestedScrollView>(ResourceIds.ViewIds.scroll_main) != null) {
                val pollSwipeLayout = view!!.findViewById<SwipeRefreshLayout>(
                    ResourceIds.ViewIds.srl_pollRefresh
                )
                val polls = view!!.findViewById<NestedScrollView>(ResourceIds.ViewIds.scroll_main)
                pollSwipeLayout.setEnabled(polls.getScrollY() == 0)
            }
        }
    }

    /**
     * Asks the presenter to refresh the header, menus, content and badges. The spinner it turns on
     * is turned off in showNotificationCount, so it keeps spinning until a badge count arrives.
     */
    inner class SwipeRefreshListener : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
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

    /**
     * A tap on the top area always leaves edit mode and redraws the grid.
     */
    inner class AdapterRefreshHandler : Consumer<Any?> {
        override fun accept(value: Any?) {
            directMainAdapter.editMode = false
            directMainAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The unchecked cast to R works only while R is Boolean, as it is in the pay tile stream.
     * getContext() must be non-null when the tap arrives.
     */
    inner class PhoneInstalledChecker<T, R> : Function<T, R> {
        override fun apply(value: T): R {
            return UniversityPrefs.getInstance().isPackageInstalled(
                "com.scb.phone",
                this@DirectMainFragment.getContext()!!
            ) as R
        }
    }
}
