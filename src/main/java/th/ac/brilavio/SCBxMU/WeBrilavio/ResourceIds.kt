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
        // about: web page fragment (module/webview): university_webview_layout_fragment.
        const val university_fanster_view = R.id.university_fanster_view
        const val ll_error_connection = R.id.ll_error_connection
        const val tv_page_error = R.id.tv_page_error
        const val imv_reload_page = R.id.imv_reload_page
    }

    object Styleable {
        val MaxHeightScrollView: IntArray = R.styleable.MaxHeightScrollView
    }
}
