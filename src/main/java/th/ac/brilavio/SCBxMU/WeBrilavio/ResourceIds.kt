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

        // splash: the start-up screen (splase_screen_activity_layout) and the consent screen
        // (activity_consent_first_login, consent_list).
        const val fl_splash_fragment = R.id.fl_splash_fragment
        const val toolbar = R.id.toolbar
        const val tv_title_consent = R.id.tv_title_consent
        const val rv_consent = R.id.rv_consent
        const val btn_accept_consent = R.id.btn_accept_consent
        const val tv_consent = R.id.tv_consent
        const val checkbox_container = R.id.checkbox_container
    }

    object Styleable {
        val MaxHeightScrollView: IntArray = R.styleable.MaxHeightScrollView
    }
}
