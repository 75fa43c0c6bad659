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

        // calendar: the calendar, event, invitee and place screens
        const val ed_name = R.id.ed_name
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
        const val loadmore_progress = R.id.loadmore_progress
    }

    object Styleable {
        val MaxHeightScrollView: IntArray = R.styleable.MaxHeightScrollView
    }
}
