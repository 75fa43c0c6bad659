package th.ac.brilavio.SCBxMU.WeBrilavio

/**
 * Names for the app's resource ids: view ids, read as ResourceIds.ViewIds.x (or ViewIds.x after importing
 * ResourceIds.ViewIds). Each entry is the generated R.id value of the same name, so a holder and
 * R always agree. Entries are added as the screens that use them get their layouts.
 */
object ResourceIds {

    object ViewIds {
        // Dialog list rows (dialog/adapter): common_dialog_list_layout, list_selector_multi_call_item,
        // place_type_dialog_layout.
        const val tv_item_list = R.id.tv_item_list
        const val tv_phone_number = R.id.tv_phone_number
        const val rb_radio = R.id.rb_radio
        const val tv_item_place_name = R.id.tv_item_place_name
        const val cb_item_place = R.id.cb_item_place
        // main: the main screen, its drawer and the content page screens
        const val drawer = R.id.drawer
        const val rc_list_noti = R.id.rc_list_noti
        const val imb_open_drawer = R.id.imb_open_drawer
        const val btn_drawer_setting = R.id.btn_drawer_setting
        const val btn_drawer_about = R.id.btn_drawer_about
        const val btn_drawer_login = R.id.btn_drawer_login
        const val imv_drawer_profile = R.id.imv_drawer_profile
        const val tv_noti_count = R.id.tv_noti_count
        const val tv_no_notification = R.id.tv_no_notification
        const val tv_drawer_name = R.id.tv_drawer_name
        const val tv_drawer_code = R.id.tv_drawer_code
        const val content_container = R.id.content_container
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
        const val toolbar = R.id.toolbar
        const val tv_title_consent = R.id.tv_title_consent
        const val rv_consent = R.id.rv_consent
        const val btn_accept_consent = R.id.btn_accept_consent
        const val tv_consent = R.id.tv_consent
        const val checkbox_container = R.id.checkbox_container
        // login: activity_login_oauth_web_view, activity_university_selected_login
        const val university_oauth_view = R.id.university_oauth_view
        const val imv_close_login = R.id.imv_close_login
        const val rr_parent_toolbar = R.id.rr_parent_toolbar
        const val login_content_container = R.id.login_content_container
        // about: web page fragment (module/webview): university_webview_layout_fragment.
        const val university_fanster_view = R.id.university_fanster_view
        const val ll_error_connection = R.id.ll_error_connection
        const val tv_page_error = R.id.tv_page_error
        const val imv_reload_page = R.id.imv_reload_page
        // qr: the student card, QR, scanner, poll vote and poll & survey screens
        const val btn_back_star = R.id.btn_back_star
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
    }

    object Styleable {
        val MaxHeightScrollView: IntArray = R.styleable.MaxHeightScrollView
    }
}
