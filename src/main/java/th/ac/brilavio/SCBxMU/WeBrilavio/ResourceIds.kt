/*
 * Gives Kotlin constant aliases for the app's generated resource ids. ViewIds holds one int per
 * view id, each equal to the R.id field of the same name and grouped by the screen that uses it.
 * Styleable holds the attribute array of one custom view. Neither object has any state beyond what
 * R already holds, so reading an alias is the same as reading R directly. R here is this package's
 * generated class, found without an import.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio

/**
 * Names for the app's resource ids: view ids, read as ResourceIds.ViewIds.x (or ViewIds.x after importing
 * ResourceIds.ViewIds). Each entry is the generated R.id value of the same name, so a holder and
 * R always agree. Entries are added as the screens that use them get their layouts.
 */
object ResourceIds {

    /**
     * Each const val compiles to a public static final int field on ResourceIds.ViewIds. Java
     * therefore reads ResourceIds.ViewIds.x directly, with no INSTANCE. Each value is also a
     * compile-time constant, usable where one is required, such as a Java switch case label.
     */
    object ViewIds {
        // Dialog list rows (dialog/adapter): common_dialog_list_layout, list_selector_multi_call_item,
        // place_type_dialog_layout.
        const val tv_item_list = R.id.tv_item_list
        /**
         * An alias exists only while some layout declares the id. If every layout drops the id,
         * R.id.tv_phone_number disappears and this line stops compiling, so removing a view id
         * means removing its entry here too.
         */
        const val tv_phone_number = R.id.tv_phone_number
        const val rb_radio = R.id.rb_radio
        const val tv_item_place_name = R.id.tv_item_place_name
        const val cb_item_place = R.id.cb_item_place
        // main: the main screen, its drawer and the content page screens
        const val drawer = R.id.drawer
        /**
         * R.id is one flat namespace for the whole app, so every layout that declares an id of
         * this name gets this same value. The group comments only record where an id is used; they
         * do not scope it.
         */
        const val rc_list_noti = R.id.rc_list_noti
        /**
         * This group is not sorted, unlike several later ones. Order has no effect on any value,
         * because each entry is bound to R by name, not by position.
         */
        const val imb_open_drawer = R.id.imb_open_drawer
        const val btn_drawer_setting = R.id.btn_drawer_setting
        const val btn_drawer_about = R.id.btn_drawer_about
        /**
         * Kotlin callers get the int inlined at compile time. A use of ViewIds.btn_drawer_login
         * and a use of R.id.btn_drawer_login therefore compile to the same constant.
         */
        const val btn_drawer_login = R.id.btn_drawer_login
        const val imv_drawer_profile = R.id.imv_drawer_profile
        const val tv_noti_count = R.id.tv_noti_count
        const val tv_no_notification = R.id.tv_no_notification
        const val tv_drawer_name = R.id.tv_drawer_name
        const val tv_drawer_code = R.id.tv_drawer_code
        const val content_container = R.id.content_container
        /**
         * content_container and content_container_pages are separate ids with separate values. A
         * lookup with one never finds a view tagged with the other.
         */
        const val content_container_pages = R.id.content_container_pages
        const val imb_show_more = R.id.imb_show_more
        const val imv_content_pages = R.id.imv_content_pages
        const val toolbar_pages = R.id.toolbar_pages
        const val tv_date_content_pages = R.id.tv_date_content_pages
        const val tv_des_content_pages = R.id.tv_des_content_pages
        const val tv_head_content_pages = R.id.tv_head_content_pages
        const val tv_title_pages = R.id.tv_title_pages
        const val tv_url_content_pages = R.id.tv_url_content_pages
        const val tv_noti_description = R.id.tv_noti_description

        // splash: the start-up screen (splase_screen_activity_layout) and the consent screen
        // (activity_consent_first_login, consent_list).
        const val fl_splash_fragment = R.id.fl_splash_fragment
        /**
         * A generic name like toolbar is shared by any layout that declares it. findViewById
         * searches only the view tree it is called on, so each screen still finds its own toolbar.
         */
        const val toolbar = R.id.toolbar
        const val tv_title_consent = R.id.tv_title_consent
        const val rv_consent = R.id.rv_consent
        /**
         * Moving an entry to another group changes nothing at run time. The value still comes from
         * R.id.
         */
        const val btn_accept_consent = R.id.btn_accept_consent
        const val tv_consent = R.id.tv_consent
        const val checkbox_container = R.id.checkbox_container
        // login: activity_login_oauth_web_view, activity_university_selected_login
        const val university_oauth_view = R.id.university_oauth_view
        /**
         * Each left-hand name copies its right-hand R.id field, so a search for either name finds
         * both.
         */
        const val imv_close_login = R.id.imv_close_login
        const val rr_parent_toolbar = R.id.rr_parent_toolbar
        const val login_content_container = R.id.login_content_container
        // about: web page fragment (module/webview): university_webview_layout_fragment.
        const val university_fanster_view = R.id.university_fanster_view
        const val ll_error_connection = R.id.ll_error_connection
        /**
         * Like every entry, this one is an Int, not a view. The view is found only by looking the
         * id up in a layout that declares it.
         */
        const val tv_page_error = R.id.tv_page_error
        const val imv_reload_page = R.id.imv_reload_page
        // deals: the deals screens, their rows and dialogs
        const val acceptDealTermBtn = R.id.acceptDealTermBtn
        /**
         * Entries from here to the end of the deals group are kept in ASCII order, with capitals
         * before lower case. That is why mSearchBar sits before map and termDealTV before
         * termDealTitle. A new entry goes at its sorted place.
         */
        const val affiliateBox = R.id.affiliateBox
        const val affiliateDetailToolbar = R.id.affiliateDetailToolbar
        const val affiliateDetailToolbarTitle = R.id.affiliateDetailToolbarTitle
        const val affiliateToolbar = R.id.affiliateToolbar
        const val affiliateToolbarTitle = R.id.affiliateToolbarTitle
        const val barcodeBox = R.id.barcodeBox
        const val btBarCode = R.id.btBarCode
        const val btCode = R.id.btCode
        const val btQRCode = R.id.btQRCode
        const val btnCloseDialog = R.id.btnCloseDialog
        const val btnFav = R.id.btnFav
        const val btnMainFavorite = R.id.btnMainFavorite
        const val btnMainMemberCard = R.id.btnMainMemberCard
        const val btnToDailyCheckIn = R.id.btnToDailyCheckIn
        const val cbAgreeFirst = R.id.cbAgreeFirst
        const val closeTermDeal = R.id.closeTermDeal
        const val condition = R.id.condition
        const val contentDesc = R.id.contentDesc
        const val contentPic = R.id.contentPic
        const val contentTitle = R.id.contentTitle
        const val dailyBigBox = R.id.dailyBigBox
        const val dailyMsg = R.id.dailyMsg
        const val dailyTitleLabel = R.id.dailyTitleLabel
        const val dateTime = R.id.dateTime
        const val dealItemVH = R.id.dealItemVH
        const val dealItemView = R.id.dealItemView
        const val dealListToolbar = R.id.dealListToolbar
        const val dealTitleTop = R.id.dealTitleTop
        const val eabVH = R.id.eabVH
        const val icCoinRW = R.id.icCoinRW
        const val imgBarcodeExpiredOverlay = R.id.imgBarcodeExpiredOverlay
        const val imgBigCoin = R.id.imgBigCoin
        const val imgExpiredOverlay = R.id.imgExpiredOverlay
        const val imgOnBoard = R.id.imgOnBoard
        const val imv_affiliate = R.id.imv_affiliate
        const val imv_bg_below_image_affiliate = R.id.imv_bg_below_image_affiliate
        const val imv_bg_below_image_fav = R.id.imv_bg_below_image_fav
        const val imv_bg_below_image_member_card = R.id.imv_bg_below_image_member_card
        const val imv_fav = R.id.imv_fav
        const val imv_member_card = R.id.imv_member_card
        const val ivBarcode = R.id.ivBarcode
        const val ivQRCode = R.id.ivQRCode
        const val locationName = R.id.locationName
        const val mSearchBar = R.id.mSearchBar
        /**
         * The generic names map and webView work like toolbar: one value shared by every layout
         * that declares them, resolved per view tree at lookup time.
         */
        const val map = R.id.map
        const val pointContainer = R.id.pointContainer
        const val progressBarRelativeLayout = R.id.progressBarRelativeLayout
        const val qrCodeBox = R.id.qrCodeBox
        const val relative = R.id.relative
        const val remainPrivBox = R.id.remainPrivBox
        const val remainQRewTV = R.id.remainQRewTV
        const val remainRPrivTV = R.id.remainRPrivTV
        const val remainRewBox = R.id.remainRewBox
        const val rvAffiliate = R.id.rvAffiliate
        const val rvDealList = R.id.rvDealList
        const val singleBannerImg = R.id.singleBannerImg
        const val swipeRefresh = R.id.swipeRefresh
        const val tabDeal = R.id.tabDeal
        const val telephoneNumber = R.id.telephoneNumber
        const val termDealTV = R.id.termDealTV
        const val termDealTitle = R.id.termDealTitle
        const val topBoss = R.id.topBoss
        const val topperDeal = R.id.topperDeal
        const val tvBannerTitle = R.id.tvBannerTitle
        const val tvBarcode = R.id.tvBarcode
        const val tvCostThatUEarn = R.id.tvCostThatUEarn
        const val tvCountdownExpired = R.id.tvCountdownExpired
        const val tvDateTimeOfOperated = R.id.tvDateTimeOfOperated
        const val tvEaBDealTitle = R.id.tvEaBDealTitle
        const val tvEmpty = R.id.tvEmpty
        const val tvExpiredOverlay = R.id.tvExpiredOverlay
        const val tvPaymentCode = R.id.tvPaymentCode
        const val tvPaymentType = R.id.tvPaymentType
        const val tvPoint = R.id.tvPoint
        /**
         * tvPoint and tvPointRW are two distinct ids despite the shared prefix. Using one where
         * the other is meant still compiles, but the lookup then returns a different view or null.
         */
        const val tvPointRW = R.id.tvPointRW
        const val tvRewardPointLabel = R.id.tvRewardPointLabel
        const val tvSearchResult = R.id.tvSearchResult
        const val tvSeeAll = R.id.tvSeeAll
        const val tvUrPoint = R.id.tvUrPoint
        const val viewPagerDealBanner = R.id.viewPagerDealBanner
        const val webView = R.id.webView
        // directory, community, knowledge: their lists, items and detail screens
        const val srl_pullRefresh = R.id.srl_pullRefresh
        /**
         * Kotlin allows only one property of a given name in an object. An id used by screens of
         * several groups therefore appears once, under one group's comment.
         */
        const val rc_know_main = R.id.rc_know_main
        const val tv_not_found_data = R.id.tv_not_found_data
        const val tv_toolbar_community = R.id.tv_toolbar_community
        const val tv_community_name = R.id.tv_community_name
        const val ajv_topics = R.id.ajv_topics
        const val fl_fragment_view = R.id.fl_fragment_view
        const val search_text_faculity_input = R.id.search_text_faculity_input
        const val rc_list_faculty = R.id.rc_list_faculty
        const val tv_name_of_people_value_th = R.id.tv_name_of_people_value_th
        const val tv_name_of_people_value_en = R.id.tv_name_of_people_value_en
        const val imv_email_directory = R.id.imv_email_directory
        const val edt_person_email = R.id.edt_person_email
        const val imv_call_directory = R.id.imv_call_directory
        const val edt_person_phone = R.id.edt_person_phone
        /**
         * An id passed to findViewById on a layout that does not declare it yields null rather
         * than an error.
         */
        const val tv_back_step_person = R.id.tv_back_step_person
        const val tv_number_emergency = R.id.tv_number_emergency
        const val imv_direct_type = R.id.imv_direct_type
        const val tv_faculty_name_en = R.id.tv_faculty_name_en
        const val tv_faculty_name_th = R.id.tv_faculty_name_th
        const val card_item_directory = R.id.card_item_directory
        /**
         * All constants in ViewIds are plain Ints with no type tying them to a view class. The
         * cast after a lookup is not checked against the layout at compile time.
         */
        const val loadmore_progress = R.id.loadmore_progress
        // report: the report form's photo strip, the category list, the gallery picker, my reports,
        // the report detail and its replies
        const val tv_rc_incident_category = R.id.tv_rc_incident_category
        /**
         * The imv_select_ and imv_image_ entries are distinct ids with similar names, each with
         * its own R.id value.
         */
        const val imv_image_gallery = R.id.imv_image_gallery
        const val imv_selected = R.id.imv_selected
        const val imv_select_deleted_x = R.id.imv_select_deleted_x
        const val imv_select_deleted = R.id.imv_select_deleted
        const val imv_select_image_deleted = R.id.imv_select_image_deleted
        const val imv_image_selected = R.id.imv_image_selected
        const val imv_image_detail = R.id.imv_image_detail
        const val tv_report_title = R.id.tv_report_title
        const val tv_report_history_date = R.id.tv_report_history_date
        const val tv_report_history_status = R.id.tv_report_history_status
        const val imv_report_history_arrow = R.id.imv_report_history_arrow
        const val tv_text_message = R.id.tv_text_message
        const val tv_message_date = R.id.tv_message_date
        const val edt_title_incident_detail = R.id.edt_title_incident_detail
        const val edt_location_incident_detail = R.id.edt_location_incident_detail
        const val edt_category_incident_detail = R.id.edt_category_incident_detail
        const val edt_description_incident_detail = R.id.edt_description_incident_detail
        const val edt_phone_number_detail = R.id.edt_phone_number_detail
        const val tv_date_time = R.id.tv_date_time
        const val tv_date_time_fix = R.id.tv_date_time_fix
        const val tv_status = R.id.tv_status
        const val edt_title_phone = R.id.edt_title_phone
        const val edt_title_des = R.id.edt_title_des
        const val rc_list_selected_detail = R.id.rc_list_selected_detail
        const val rc_item = R.id.rc_item
        // map: university_map_fragment
        const val fab_bus_map = R.id.fab_bus_map
        /**
         * These three map entries share R.id's namespace with every other group. An id of the same
         * name in another layout would hold the same value.
         */
        const val rl_list_bus = R.id.rl_list_bus
        const val tv_bus_stop = R.id.tv_bus_stop
        // subjectdetail, myclassinfo: blank_fragment_replace_layout, subject_detail_fragment_layout,
        // my_class_item_layout.
        const val fl_view_for_fragment_release = R.id.fl_view_for_fragment_release
        /**
         * The ll_course_..._parent and expandable_course_... entries come in six pairs, each
         * parent entry listed just before its expandable entry. tv_course_syllabus,
         * imv_toggle_icon and rc_semester_list follow the pairs.
         */
        const val imv_back_subject_detail = R.id.imv_back_subject_detail
        const val ll_course_syllabus_parent = R.id.ll_course_syllabus_parent
        const val expandable_course_syllabus = R.id.expandable_course_syllabus
        const val ll_course_grade_parent = R.id.ll_course_grade_parent
        const val expandable_course_grading = R.id.expandable_course_grading
        const val ll_course_estimate_parent = R.id.ll_course_estimate_parent
        const val expandable_course_estimate = R.id.expandable_course_estimate
        const val ll_course_meeting_parent = R.id.ll_course_meeting_parent
        const val expandable_course_meeting = R.id.expandable_course_meeting
        const val ll_course_sheets_parent = R.id.ll_course_sheets_parent
        const val expandable_course_sheets = R.id.expandable_course_sheets
        const val ll_course_outline_parent = R.id.ll_course_outline_parent
        const val expandable_course_outline = R.id.expandable_course_outline
        const val tv_course_syllabus = R.id.tv_course_syllabus
        const val imv_toggle_icon = R.id.imv_toggle_icon
        const val rc_semester_list = R.id.rc_semester_list
        // qr: the student card, QR, scanner, poll vote and poll & survey screens
        const val btn_back_star = R.id.btn_back_star
        /**
         * The qr group is also in ASCII order: btn_, cb_, imv_, ll_, rb_, rc_, rl_ and then tv_
         * entries. New ones go at their sorted place.
         */
        const val btn_next_star = R.id.btn_next_star
        const val btn_poll_submit = R.id.btn_poll_submit
        const val cb_choice = R.id.cb_choice
        const val cb_choose_poll = R.id.cb_choose_poll
        const val imv_choices = R.id.imv_choices
        const val imv_choices_radio = R.id.imv_choices_radio
        const val imv_pic_star_comment = R.id.imv_pic_star_comment
        const val imv_poll_survey = R.id.imv_poll_survey
        const val imv_qrcode = R.id.imv_qrcode
        const val imv_scaner_qr = R.id.imv_scaner_qr
        const val ll_choice = R.id.ll_choice
        const val ll_parent_error_service = R.id.ll_parent_error_service
        const val ll_parent_gps_disable = R.id.ll_parent_gps_disable
        const val ll_parent_qr_refresh = R.id.ll_parent_qr_refresh
        const val ll_parent_scan_qr = R.id.ll_parent_scan_qr
        const val rb_choice = R.id.rb_choice
        const val rb_star = R.id.rb_star
        /**
         * rb_star and rb_star2 are separate ids with separate values.
         */
        const val rb_star2 = R.id.rb_star2
        const val rc_poll_choose = R.id.rc_poll_choose
        const val rl_card_event = R.id.rl_card_event
        const val rl_end_date = R.id.rl_end_date
        const val tv_allow_choose = R.id.tv_allow_choose
        const val tv_anonymous = R.id.tv_anonymous
        const val tv_call_center_name = R.id.tv_call_center_name
        const val tv_call_center_phone = R.id.tv_call_center_phone
        const val tv_choice = R.id.tv_choice
        const val tv_desc_poll = R.id.tv_desc_poll
        const val tv_low_rating = R.id.tv_low_rating
        const val tv_max_like = R.id.tv_max_like
        const val tv_max_rating = R.id.tv_max_rating
        const val tv_name_poll = R.id.tv_name_poll
        const val tv_qr_cannot_gen = R.id.tv_qr_cannot_gen
        const val tv_scan_qr_code = R.id.tv_scan_qr_code
        const val tv_time_coutdown = R.id.tv_time_coutdown
        const val tv_title_poll = R.id.tv_title_poll
        const val tv_title_star = R.id.tv_title_star

        // calendar: the calendar, event, invitee and place screens
        const val ed_name = R.id.ed_name
        /**
         * The calendar group is also kept in ASCII order, from ed_name through year_view.
         */
        const val ic_circle_owner_of_event = R.id.ic_circle_owner_of_event
        const val imv_add_invite = R.id.imv_add_invite
        const val imv_bg_active_class = R.id.imv_bg_active_class
        const val imv_owner_of_event = R.id.imv_owner_of_event
        const val imv_static_owner_of_event_icon = R.id.imv_static_owner_of_event_icon
        const val item_event_parent = R.id.item_event_parent
        const val rc_search_list_location = R.id.rc_search_list_location
        const val rl_alert_selector = R.id.rl_alert_selector
        const val rl_current_location_parent = R.id.rl_current_location_parent
        const val rl_list_alert = R.id.rl_list_alert
        const val rrl_parent_more_invitee = R.id.rrl_parent_more_invitee
        const val search_text_people_input = R.id.search_text_people_input
        const val tv_alert_selected = R.id.tv_alert_selected
        const val tv_create_event_pending = R.id.tv_create_event_pending
        const val tv_end_date = R.id.tv_end_date
        const val tv_end_time = R.id.tv_end_time
        const val tv_event_name = R.id.tv_event_name
        const val tv_location_name = R.id.tv_location_name
        const val tv_message_error = R.id.tv_message_error
        const val tv_owner_of_first_name_event = R.id.tv_owner_of_first_name_event
        const val tv_owner_of_last_name_event = R.id.tv_owner_of_last_name_event
        const val tv_start_date = R.id.tv_start_date
        const val tv_start_time = R.id.tv_start_time
        const val year_view = R.id.year_view
        // landingmain: the home screen (fragment_direct_main_design_easy_dev_not_easy)
        const val rc_grid_main = R.id.rc_grid_main
        const val scroll_main = R.id.scroll_main
        /**
         * srl_pollRefresh and srl_pullRefresh are separate entries with distinct R.id values.
         */
        const val srl_pollRefresh = R.id.srl_pollRefresh
        const val tv_warning = R.id.tv_warning
    }

    object Styleable {
        /**
         * This is a val, not a const, because const allows only primitives and String. The
         * property holds the same array object as R.styleable.MaxHeightScrollView, with no copy.
         * That array is what obtainStyledAttributes takes. The position of each attribute within
         * it is given by R's MaxHeightScrollView_-prefixed index fields.
         */
        val MaxHeightScrollView: IntArray = R.styleable.MaxHeightScrollView
    }
}
