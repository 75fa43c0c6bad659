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
        // subjectdetail, myclassinfo: blank_fragment_replace_layout, subject_detail_fragment_layout,
        // my_class_item_layout.
        const val fl_view_for_fragment_release = R.id.fl_view_for_fragment_release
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
    }

    object Styleable {
        val MaxHeightScrollView: IntArray = R.styleable.MaxHeightScrollView
    }
}
