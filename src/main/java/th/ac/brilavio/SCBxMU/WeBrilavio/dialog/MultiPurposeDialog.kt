/*
 * Shows one of many dialogs from a single DialogFragment, chosen by an integer type stored in its
 * arguments: a progress screen, list pickers, confirmations, call prompts, event registration and
 * check-in forms, friend-add screens and a counting-down QR code. Companion factories put the type
 * and its texts or lists in the arguments bundle and set one listener field directly. onCreate
 * reads that bundle, or the saved state that holds a copy of it, and picks style, cancelability
 * and layout. onCreateView inflates that layout, and onViewCreated binds its views through
 * RxBinding streams for the same type. The QR type runs a countdown through the timer presenter
 * and addDisposable, sharing compositeDispose with onDestroy.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tbruyelle.rxpermissions2.RxPermissions

import info.abdolahi.CircularMusicProgressBar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter.AlertTypeAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter.CommonListAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter.EventTypeAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter.InviteeStatusAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter.MenuItemAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter.PhoneSelectorAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter.PlaceTypeAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.contract.TimerContracts
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.presenter.TimerPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AlertType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusType
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PlaceType
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

/**
 * Implements TimerView so the timer presenter attached in onCreateView can hand it a tick stream
 * through addDisposable. Listeners are plain fields and are not put in the bundle, so after the
 * system recreates the fragment the type and payload come back but every listener field is null.
 */
class MultiPurposeDialog : DialogFragment(), TimerContracts.TimerView {

    /**
     * Selects the branch in both onCreate and onViewCreated. A missing bundle or a missing key
     * leaves it at 0, which is the progress layout.
     */
    private var dialogType: Int = 0
    /**
     * Used by types 7 and 8 only. True relabels the call button and skips the CALL_PHONE
     * permission request before the listener is called.
     */
    private var isWeb: Boolean = false
    /**
     * Shared text slots. Most types show title and description as heading and body, but type 27
     * loads title as the QR image source, and type 20 shows the friend's name and faculty in them.
     */
    private var title: String = ""
    private var description: String = ""
    private var phoneNumber: String = ""
    /**
     * Used by type 6 only. This is the color int for the title text; titleBackgroundColor below
     * paints the OK button, not the title.
     */
    private var titleTextColor: Int = 0
    private var titleBackgroundColor: Int = 0
    /**
     * Used by types 15 and 24. True fills the name and student code from the stored profile and
     * locks those fields.
     */
    private var isLogin: Boolean = false
    /**
     * Shown in the due and place text views of types 15, 16 and 24.
     */
    private var dueEvent: String = ""
    private var placeName: String = ""
    /**
     * Type 8: the numbers offered in the picker. The chosen one is kept in a local variable in
     * onViewCreated, not in a field.
     */
    private var phoneList = ArrayList<String>()
    /**
     * Type 4: the row labels, plus the index handed to CommonListAdapter as the current choice.
     */
    private var menuItems = ArrayList<String>()
    private var selectedStringIndex = 0
    private var eventTypes = ArrayList<EventTypeDes>()
    /**
     * Type 2: this list is both shown and returned. The adapter callbacks flip isSelected on its
     * elements in place, and the close button sends the whole list back.
     */
    private var selectedEventTypes = ArrayList<EventTypeDes>()
    /**
     * Type 19: handled like selectedEventTypes, with the same in-place flag flipping and the whole
     * list returned on close.
     */
    private var inviteeTypes = ArrayList<InviteeStatusType>()
    /**
     * Type 1: the rows for AlertTypeAdapter. currentAlertType is read from the same bundle.
     */
    private var alertTypes = ArrayList<AlertType>()
    /**
     * Type 11: the labels handed to MenuItemAdapter.
     */
    private var menuActions = ArrayList<String>()
    /**
     * Read in onCreate and defaults to true when the key is absent. newProgressInstance stores
     * false.
     */
    private var progressUninterruptible: Boolean = true
    private var currentAlertType: Int = 0
    /**
     * Type 9: the adapter and the select-all box change isSelected on these objects directly.
     */
    private var placeTypes = ArrayList<PlaceType>()
    /**
     * Set in onCreate and inflated in onCreateView. Only the types matched by onCreate's when
     * assign it, so any type that is shown needs a branch there.
     */
    private var layoutResId: Int = 0
    /**
     * The listener fields below are filled by the factories or setters before the dialog is shown.
     * The branches for types 1, 2, 5, 6, 7, 8, 10 and 19 require their listener, through !! or a
     * thrown Exception. The other branches call through ?. and skip a null listener.
     */
    private var alertTypeListener: OnAlertTypeSelectedListener? = null
    private var eventTypeListener: OnEventTypesSelectedListener? = null
    private var inviteeTypeListener: OnInviteeTypesSelectedListener? = null
    private var menuListener: OnMenuSelectListener? = null
    private var logoutListener: OnLogoutListener? = null
    private var errorOkListener: OnErrorOkListener? = null
    private var menuItemListener: MultiPurposeDialog.OnMenuItemSelectedListener? = null
    private var phoneCallListener: OnPhoneCallListener? = null
    /**
     * Public so the caller of type 10 can assign it directly. The verify button requires it.
     */
    var verifyListener: OnVerifyListener? = null
    /**
     * Public field through which type 9's done button reports the selection.
     */
    var placeTypeListener: OnPlaceTypesSelectedListener? = null
    private var termsAcceptListener: OnTermsAcceptListener? = null
    private var termAndConditionListener: OnTermAndConditionListener? = null
    private var registerListener: OnRegisterListener? = null
    /**
     * Body texts for types 13 and 14 respectively, shown in their message views.
     */
    private var myDealMessage = ""
    private var termAndConditionMessage = ""
    /**
     * Called on close by types 16, 22, 23 and 27, and when the type 27 countdown completes. It is
     * set by create and by the type 16 and type 23 factories.
     */
    private var dismissListener: OnDismissListener? = null
    /**
     * Type 3: receives the checkbox state when confirm is pressed.
     */
    private var notificationListener: OnNotificationCheckedListener? = null
    /**
     * Type 20: receives onAdd or onCancel from its two buttons.
     */
    private var friendAddListener: OnFriendAddListener? = null
    /**
     * Type 21: receives onComplete from the close icon or from the two-second timer.
     */
    private var completeListener: OnCompleteListener? = null
    /**
     * Used by type 16 only: the header text above the event title.
     */
    private var titleHeader = ""
    /**
     * Type 20: the avatar source passed to Glide.
     */
    private var friendImageUrl = ""
    /**
     * Type 22: the image source passed to Glide.
     */
    private var imagePath = ""
    /**
     * Type 27: together with a non-empty title, true shows the QR and starts the timer. False
     * shows the error panels instead.
     */
    private var permissionGranted = false
    /**
     * Built in onViewCreated from the host activity. Types 7 and 8 compose it into the call click,
     * so the permission prompt runs before onCall.
     */
    lateinit var rxPermission: RxPermissions
    /**
     * Shorthand checks for some of the types. The other types are compared to dialogType inline,
     * and both forms are mixed in the when blocks.
     */
    private val isType1: Boolean
        get() = dialogType == 1
    private val isType2: Boolean
        get() = dialogType == 2
    private val isType4: Boolean
        get() = dialogType == 4
    private val isType9: Boolean
        get() = dialogType == 9
    private val isType11: Boolean
        get() = dialogType == 11
    private val isType12: Boolean
        get() = dialogType == 12
    private val isType13: Boolean
        get() = dialogType == 13
    private val isType14: Boolean
        get() = dialogType == 14
    private val isType15: Boolean
        get() = dialogType == 15
    private val isType16: Boolean
        get() = dialogType == 16
    private val isType17: Boolean
        get() = dialogType == 17
    private val isType18: Boolean
        get() = dialogType == 18
    private val isType19: Boolean
        get() = dialogType == 19
    private val isType20: Boolean
        get() = dialogType == 20
    private val isType21: Boolean
        get() = dialogType == 21
    private val isType24: Boolean
        get() = dialogType == 24
    private val isType25: Boolean
        get() = dialogType == 25
    private val isType26: Boolean
        get() = dialogType == 26
    /**
     * Type 25 body text. Its accept button calls shareWayTermListener.
     */
    private var shareWayTermMessage = ""
    var shareWayTermListener: OnShareWayTermListener? = null

    /**
     * Read from the bundle for type 26.
     */
    private var pollCompleteMessage = ""

    /**
     * Created in onCreate and holds the countdown subscription added by addDisposable. It is
     * cleared and disposed in onDestroy, and also in type 27's no-QR path. Once it is disposed,
     * RxJava disposes anything added later at once.
     */
    lateinit var compositeDispose: CompositeDisposable

    /**
     * Attached to this view in onCreateView each time a view is made. Type 27 calls startTimer,
     * and addDisposable calls setStopped.
     */
    private var presenter: TimerContracts.TimerPresenter = TimerPresenterImpl()

    /**
     * Despite its name, this turns the field off and removes its underline. It is used for profile
     * data the user may not edit.
     */
    private val enableEditText: (editText: EditText)->Unit = {editText ->
        RxView.enabled(editText).accept(false)
        setUnderlineTransparent(editText)
    }
    /**
     * Writes s into the field through RxBinding, then locks the field through enableEditText.
     */
    private val setTextAndDisable: (editText: EditText, s: String)->Unit = { editText, s ->

        RxTextView.text(editText).accept(s)
        enableEditText(editText)
    }
    /**
     * Hides source the first time destination emits true. False emissions do nothing, so once a
     * field has had text its required-field marker stays hidden, even if the field is cleared
     * again.
     */
    private val bindFieldEnabledState: (destination: Observable<Boolean>, source: EditText)->Unit = {destination, source ->
        destination.subscribe { enabled -> if (enabled) RxView.visibility(source).accept(!enabled) }
    }
    /**
     * Shows textView (the invalid-email message) only when hasFocus is true, and picks the
     * underline: activated for true, normal for false with text, and plain for false with an empty
     * field. Types 15 and 24 pass true after a failed email check, and type 24 passes false on
     * each edit.
     */
    private fun updateEmailUnderline(textView: TextView, emailEditText: EditText, hasFocus: Boolean) {
        RxView.visibility(textView).accept(hasFocus)
        if (hasFocus) emailEditText.background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline_activated)
        else if (emailEditText.text.isNotEmpty()) emailEditText.background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline_normal)
        else emailEditText.background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline)
    }
    /**
     * Paints the background with R.color.transparent, which replaces the underline drawable.
     */
    private val setUnderlineTransparent: (EditText)->Unit = {
        it.setBackgroundColor(ContextCompat.getColor(context!!, R.color.transparent))
    }

    private val isValidEmail: (input: String)->Boolean = { input: String ->
        Patterns.EMAIL_ADDRESS.matcher(input).matches()
    }
    /**
     * it is the new focus state. Focused: normal underline and the marker focusChanges hidden.
     * Unfocused with text: plain underline and the marker unchanged. Unfocused and empty: plain
     * underline and the marker shown again. A null marker, as for the phone field, changes only
     * the underline.
     */
    fun updateUnderline(editText: EditText, focusChanges: EditText?, it: Boolean) {
        if (it) {
            editText.background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline_normal)
            focusChanges?.let {
                RxView.visibility(it).accept(false)
            }
        } else if (editText.text.isNotEmpty()) {
            editText.background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline)
        } else {
            focusChanges?.let {
                RxView.visibility(it).accept(true)
            }
            editText.background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline)
        }
    }

    fun updateTranscriptEnabledState() {
        // Needs view to exist, so onViewCreated calls it for type 10, and it is public so it can
        // be called again later. All four controls follow the stored transcript flag together.
        RxView.enabled(view!!.findViewById<LinearLayout>(R.id.ll_bg_header_transcrpt)).accept(UniversityPrefs.getInstance().isTranscriptEnabled)
        RxView.enabled(view!!.findViewById<Button>(R.id.btn_verify_2factory)).accept(UniversityPrefs.getInstance().isTranscriptEnabled)
        RxView.enabled(view!!.findViewById<EditText>(R.id.ed_student_id)).accept(UniversityPrefs.getInstance().isTranscriptEnabled)
        RxView.enabled(view!!.findViewById<EditText>(R.id.ed_birthday)).accept(UniversityPrefs.getInstance().isTranscriptEnabled)
    }

    /**
     * Runs before the dialog is built, which is when setStyle must be called for it to take
     * effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDispose = CompositeDisposable()
        // Saved state wins. After recreation it holds the arguments copied by onSaveInstanceState,
        // so the type and payload survive; on first creation it is null and the arguments are
        // used.
        val bundle = savedInstanceState ?: arguments
        dialogType = bundle?.getInt(DIALOG_TYPE) ?: 0
        // An absent key means true. Only an explicit false, as newProgressInstance stores, changes
        // it.
        progressUninterruptible = if (bundle != null && bundle.containsKey(PROGRESS_UNINTERRUPT)) bundle.getBoolean(
            PROGRESS_UNINTERRUPT) else true
        // Each branch reads only its own keys and sets style, cancelability and layout. The type
        // values are distinct, so branch order does not matter; a type with no branch keeps
        // layoutResId at 0.
        when {
            dialogType == 0 -> {
                // Type 0, the progress screen: frameless, translucent, and not cancelable by back
                // press or by touching outside.
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.progress_dialog_layout
            }
            isType1 -> {
                // A missing list gives an empty one, and a missing index gives 0.
                alertTypes = bundle?.getParcelableArrayList("arrayAlertType") ?: arrayListOf()
                currentAlertType = bundle?.getInt("currentAlertType") ?: 0
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.common_university_list_selection_dialog_layout
            }
            isType2 -> {
                // Reads the list from the key newEventTypeDialog writes. It is typed as
                // EventTypeDes here, although it was stored as Parcelable.
                selectedEventTypes = bundle?.getParcelableArrayList("currentEventType") ?: arrayListOf()
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.common_university_list_event_selection_dialog_layout
            }
            isType4 -> {
                menuItems = bundle?.getStringArrayList("arrayStringMenu") ?: arrayListOf()
                selectedStringIndex = bundle?.getInt("currentSelectString") ?: 0
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.common_university_list_event_selection_dialog_layout
            }
            // Type 3 keeps the default cancelable behavior, unlike the list pickers above.
            dialogType == 3 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_edit_calendar_confirm_noti
            }
            dialogType == 5 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_logout
            }
            dialogType == 6 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                titleTextColor = bundle?.getInt("colorTextTitle") ?: 0
                titleBackgroundColor = bundle?.getInt("colorBackgroundColor") ?: 0
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_accept_event
            }
            dialogType == 7 -> {
                // Type 7 reads one number. Type 8 below reads a list, with the same isWeb switch.
                phoneNumber = bundle?.getString("phoneNumber") ?: ""
                isWeb = bundle?.getBoolean("isWeb") ?: false
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_direc_emergency_call
            }
            dialogType == 8 -> {
                phoneList = bundle?.getStringArrayList("phoneList") ?: arrayListOf()
                isWeb = bundle?.getBoolean("isWeb") ?: false
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_multi_call
            }
            isType9 -> {
                // Type 9 is not cancelable, so only the done card closes it.
                placeTypes = bundle?.getParcelableArrayList("placeTypesArray") ?: arrayListOf()
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_select_place_type
                isCancelable = false
            }
            dialogType == 10 -> {
                title = bundle?.getString("title") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_transcript_2factory
            }
            isType11 -> {
                // Type 11 closes only through a row or the cancel card.
                menuActions = bundle?.getStringArrayList("ListActionSheet") ?: arrayListOf()
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_select_menu_action_type
                isCancelable = false
            }
            isType12 -> {
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_save_picture_success
            }
            isType13 -> {
                myDealMessage = bundle?.getString("WHATISMYDEAL") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_how_to_use_my_deal
                isCancelable = false
            }
            isType14 -> {
                termAndConditionMessage = bundle?.getString("TERMANDCONMESSAGE") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_term_and_con_my_deal
                isCancelable = false
            }
            isType15 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                dueEvent = bundle?.getString("dueEvent") ?: ""
                placeName = bundle?.getString("placeName") ?: ""
                isLogin = bundle?.getBoolean("isLogin") ?: false
                // Only API 21 and below get the translucent style here. Newer devices keep the
                // fragment's default style for type 15.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                }
                isCancelable = false
                layoutResId = R.layout.dialog_scanner_registation
            }
            isType16 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                dueEvent = bundle?.getString("dueEvent") ?: ""
                placeName = bundle?.getString("placeName") ?: ""
                titleHeader = bundle?.getString("titleHeader") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.dialog_scanner_registration_success
            }
            isType17 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_scanner_valid_qrcode
            }
            isType18 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_scanner_success
            }
            isType19 -> {
                inviteeTypes = bundle?.getParcelableArrayList("currentInviteeType") ?: arrayListOf()
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.common_university_list_event_selection_dialog_layout
            }
            isType20 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                isCancelable = false
                // Type 20 reuses title and des for the friend's name and faculty, and adds an
                // avatar URL.
                friendImageUrl = bundle?.getString("FriendImageURL") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_add_friend_success
            }
            isType21 -> {
                title = bundle?.getString("title") ?: ""
                isCancelable = false
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_add_friend_complete
            }
            dialogType == 22 -> {
                // Type 22 uses the default cancelable setting, so back press also closes it.
                imagePath = bundle?.getString("imagePath") ?: ""
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.zoom_image_dialog
            }
            dialogType == 23 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.dialog_poll_submit_success
            }
            dialogType == 27 -> {
                title = bundle?.getString("title") ?: ""
                // Type 27: title carries the QR image source, and grant decides whether it is
                // shown.
                permissionGranted = bundle?.getBoolean("grant") ?: false
                setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                isCancelable = false
                layoutResId = R.layout.dialog_my_qr_code
            }
            isType24 -> {
                title = bundle?.getString("title") ?: ""
                description = bundle?.getString("des") ?: ""
                dueEvent = bundle?.getString("dueEvent") ?: ""
                placeName = bundle?.getString("placeName") ?: ""
                isLogin = bundle?.getBoolean("isLogin") ?: false
                // As with type 15, only API 21 and below get the frameless translucent style for
                // type 24.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
                }
                isCancelable = false
                layoutResId = R.layout.dialog_event_check_in
            }
            isType25 -> {
                shareWayTermMessage = bundle?.getString("SHAREWAYTERMANDCONMESSAGE") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_shareway_term
                isCancelable = false
            }
            isType26 -> {
                pollCompleteMessage = bundle?.getString("POLLSURVEYCOMPLATEMESSAGE") ?: ""
                setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar)
                layoutResId = R.layout.dialog_poll_survey_complate
                isCancelable = false
            }
        }
    }

    /**
     * Inflates the layout chosen in onCreate without attaching it, since the returned view is
     * attached by the fragment. It also attaches the presenter so timer calls reach this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layoutResId, container, false)
        presenter.attachView(this)
        return view
    }

    /**
     * Returns the host activity. Every context!! and ContextCompat lookup in this class goes
     * through this override, and RxPermissions is built from it.
     */
    override fun getContext(): Context? {
        return activity as Activity
    }

    /**
     * Copies the arguments into the saved bundle so onCreate can read the type and payload from
     * savedInstanceState. Listeners are not saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        arguments?.let { outState.putAll(it) }
    }


    /**
     * Each branch wires one type's views. Click streams use throttleFirst of 500 ms, so a second
     * tap within half a second of the first is dropped and the listener fires once. Types 20 and
     * 21 bind their clicks without throttling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be created before the when, because types 7 and 8 compose it into their call
        // buttons.
        rxPermission = RxPermissions(context as Activity)
        when {
            isType1 -> {
                // Close reports onDismiss, not a selection.
                RxView.clicks(view!!.findViewById(R.id.imb_close_dialog)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    alertTypeListener!!.onDismiss()
                    dismiss()
                }
                // A row tap reports the chosen AlertType, then closes the dialog.
                val listSelectorAlertTypeDialogAdapter = AlertTypeAdapter(alertTypes) {
                    alertTypeListener!!.onAlertTypeSelected(it)
                    dismiss()
                }
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).setHasFixedSize(true)
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).layoutManager = layoutManager
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).adapter = listSelectorAlertTypeDialogAdapter
            }
            isType2 -> {
                RxView.clicks(view!!.findViewById(R.id.imb_close_dialog)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    eventTypeListener!!.onEventTypesSelected(selectedEventTypes)
                    dismiss()
                }
                // The first callback marks, and the second unmarks, every element equal to the
                // tapped one. For example, with [A, B, C] and B checked, closing sends [A, B, C]
                // with B.isSelected now true.
                val listSelectorEventTypeDialogAdapter = EventTypeAdapter(selectedEventTypes, { eventType ->
                    (0 until selectedEventTypes.size).filter { selectedEventTypes[it] == eventType }.forEach {
                        selectedEventTypes[it].isSelected = true
                    }
                }, { eventType ->
                    (0 until selectedEventTypes.size).filter { selectedEventTypes[it] == eventType }.forEach {
                        selectedEventTypes[it].isSelected = false
                    }
                })
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).setHasFixedSize(true)
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).layoutManager = layoutManager
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).adapter = listSelectorEventTypeDialogAdapter

            }
            isType4 -> {
                RxView.clicks(view!!.findViewById(R.id.imb_close_dialog)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    menuListener?.onDismiss()
                    dismiss()
                }
                // The row callback ignores its argument and only dismisses. menuListener hears
                // only the close button.
                val listSelectorMenuDialogAdapter = CommonListAdapter(menuItems,
                    selectedStringIndex) { _->
                    dismiss()
                }
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).setHasFixedSize(true)
                view.findViewById<RecyclerView>(R.id.rv_list_menu).layoutManager = layoutManager
                view.findViewById<RecyclerView>(R.id.rv_list_menu).adapter = listSelectorMenuDialogAdapter
            }
            dialogType == 3 -> {
                // Local state for this dialog's lifetime. checkedChanges emits the box's current
                // state on subscribe, so this starts in step with the layout.
                var didNotify = false
                RxTextView.text(view.findViewById<TextView>(R.id.tv_title_dialog_edit_event)).accept(title)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_desc_dialog_edit_event)).accept(description)
                RxCompoundButton.checkedChanges(view.findViewById<CheckBox>(R.id.check_selected_view_notification)).subscribe {
                    didNotify = it
                }
                RxView.clicks(view.findViewById<Button>(R.id.btn_confirm_calendar)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    notificationListener?.onChecked(didNotify)
                    dismiss()
                }
                // Closing by the icon skips the listener.
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_accept_edit_event)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                }
            }
            dialogType == 5 -> {
                val tv_logout_title = view.findViewById<TextView>(R.id.tv_logout_title) as TextView
                tv_logout_title.text = title

                val tv_logout_des = view.findViewById<TextView>(R.id.tv_logout_des) as TextView
                tv_logout_des.text = description

                // Both buttons only dismiss. Each requires logoutListener to be set and throws
                // otherwise.
                RxView.clicks(view.findViewById<Button>(R.id.btn_logout_ok)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    if (logoutListener == null) {
                        throw Exception("onDialogDelete null ")
                    } else
                        dismiss()
                }

                RxView.clicks(view.findViewById<Button>(R.id.btn_logout_cancel)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    if (logoutListener == null) {
                        throw Exception("onDialogDelete null ")
                    } else
                        dismiss()
                }
            }

            dialogType == 6 -> {
                val tv_error_title = view.findViewById<TextView>(R.id.tv_error_title) as TextView
                tv_error_title.text = title
                val tv_error_des = view.findViewById<TextView>(R.id.tv_error_des) as TextView
                tv_error_des.text = description
                // The colors come from the bundle as raw color ints.
                view.findViewById<TextView>(R.id.tv_error_title).setTextColor(titleTextColor)
                view.findViewById<Button>(R.id.btn_error_ok).setBackgroundColor(titleBackgroundColor)

                // Requires errorOkListener. onOk runs before dismiss.
                RxView.clicks(view.findViewById<Button>(R.id.btn_error_ok)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    if (errorOkListener == null) {
                        throw Exception("onDialogDelete null ")
                    } else {
                        errorOkListener!!.onOk()
                        dismiss()
                    }
                }
            }
            dialogType == 7 -> {
                val tvEmergencyNumber = view.findViewById<TextView>(R.id.tv_emergency_calling) as TextView
                tvEmergencyNumber.text = phoneNumber
                // Web mode: relabels the button and calls the listener directly, with no
                // permission check.
                if (isWeb) {
                    val btnEmergencyCall = view.findViewById<Button>(R.id.btn_emergency_call) as Button
                    btnEmergencyCall.text = getString(R.string.text_default_is_web)
                    RxView.clicks(view.findViewById<Button>(R.id.btn_emergency_call)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                        if (phoneCallListener == null) {
                            throw Exception("onDialogDirectoryEmergencyCall null ")
                        } else {
                            phoneCallListener!!.onCall(phoneNumber)
                            // dismissAllowingStateLoss still closes the dialog if the host's state
                            // was saved during onCall.
                            dismissAllowingStateLoss()
                        }
                    }
                } else {
                    val btnEmergencyCall = view.findViewById<Button>(R.id.btn_emergency_call) as Button
                    btnEmergencyCall.text = getString(R.string.dialog_call_phone)
                    // ensure requests CALL_PHONE on each click and emits true only when it is
                    // granted. A refusal leaves the dialog open and calls nothing.
                    RxView.clicks(view.findViewById<Button>(R.id.btn_emergency_call)).throttleFirst(500, TimeUnit.MILLISECONDS).compose(rxPermission.ensure(Manifest.permission.CALL_PHONE)).subscribe { isAccept ->
                        if (isAccept) {
                            if (phoneCallListener == null) {
                                throw Exception("onDialogDirectoryEmergencyCall null ")
                            } else {
                                phoneCallListener!!.onCall(phoneNumber)
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }

                // Cancel also requires the listener, and reports onCancel before closing.
                RxView.clicks(view.findViewById<Button>(R.id.btn_emergency_cancel)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    if (phoneCallListener == null) {
                        throw Exception("onDialogDirectoryEmergencyCall null ")
                    } else {
                        phoneCallListener!!.onCancel()
                        dismiss()
                    }
                }
            }
            dialogType == 8 -> {
                // Starts empty and is set by the adapter when a number is tapped. Pressing call
                // before picking a number passes "" to onCall.
                var selectedPhoneNumber = ""
                val listSelectorMultiCallDialogAdapter = PhoneSelectorAdapter(phoneList,
                    { phone -> selectedPhoneNumber = phone })
                view.findViewById<RecyclerView>(R.id.rc_dialog_multi_call)
                    .layoutManager = LinearLayoutManager(context)
                view.findViewById<RecyclerView>(R.id.rc_dialog_multi_call).setHasFixedSize(true)
                view.findViewById<RecyclerView>(R.id.rc_dialog_multi_call).adapter = listSelectorMultiCallDialogAdapter
                if (isWeb) {
                    val btnMultiCallCall = view.findViewById<Button>(R.id.btn_multi_call_call) as Button
                    btnMultiCallCall.text = getString(R.string.text_default_is_web)
                    RxView.clicks(view.findViewById<Button>(R.id.btn_multi_call_call)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                        if (phoneCallListener == null) {
                            throw Exception("onDialogDirectory null ")
                        } else {
                            phoneCallListener!!.onCall(selectedPhoneNumber)
                            dismissAllowingStateLoss()
                        }
                    }
                } else {
                    val btnMultiCallCall = view.findViewById<Button>(R.id.btn_multi_call_call) as Button
                    btnMultiCallCall.text = getString(R.string.dialog_call_phone)
                    RxView.clicks(view.findViewById<Button>(R.id.btn_multi_call_call)).throttleFirst(500, TimeUnit.MILLISECONDS).compose(rxPermission.ensure(Manifest.permission.CALL_PHONE)).subscribe { isAccept ->
                        if (isAccept) {
                            if (phoneCallListener == null) {
                                throw Exception("onDialogDirectory null ")
                            } else {
                                phoneCallListener!!.onCall(selectedPhoneNumber)
                                dismissAllowingStateLoss()
                            }
                        }
                    }

                }

                RxView.clicks(view.findViewById<Button>(R.id.btn_multi_call_cancel)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    if (phoneCallListener == null) {
                        throw Exception("onDialogDirectory null ")
                    } else {
                        phoneCallListener!!.onCancel()
                        dismiss()
                    }
                }
            }
            dialogType == 10 -> {
                // Sets the header, the button and both fields from the stored transcript flag
                // before any input.
                updateTranscriptEnabledState()
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_my_transcript)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                }
                // Reads the student id and birthday as typed and hands them to the listener,
                // together with this dialog, the error text, the button, the fields and the
                // header. The dialog stays open here.
                RxView.clicks(view.findViewById<Button>(R.id.btn_verify_2factory)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    val student_id = view.findViewById<EditText>(R.id.ed_student_id).text.toString()
                    val birthday = view.findViewById<EditText>(R.id.ed_birthday).text.toString()
                    if (verifyListener == null) {
                        throw Exception("onDialog null ")
                    } else
                        verifyListener!!.onVerify(student_id, birthday, this@MultiPurposeDialog, view.findViewById(R.id.tv_dialog_error), view.findViewById(R.id.btn_verify_2factory), view.findViewById(R.id.ed_student_id), view.findViewById(R.id.ed_birthday), view.findViewById(R.id.ll_bg_header_transcrpt))
                }
            }
            isType9 -> {
                // This is the same list object as placeTypes, not a copy, until the adapter
                // callback replaces it.
                var selectedPlaceTypes = placeTypes
                val appPrefs = UniversityPrefs.getInstance()
                // On the first open, marks every place type selected and clears the flag. Later
                // opens keep the flags the caller passes.
                if (appPrefs.isFirstClickFilterMapPref) {
                    selectedPlaceTypes.forEach {
                        it.isSelected = true
                    }
                    appPrefs.firstClickFilterMap = false
                }
                val listSelectorPlaceDialogAdapter = PlaceTypeAdapter(placeTypes,
                    { placeTypeList ->
                        selectedPlaceTypes = placeTypeList
                        // Keeps the select-all box in step with the list. Exactly five selected
                        // items check it and any other count unchecks it: 5 selected checks it,
                        // while 4 or 6 uncheck it.
                        if ((0 until placeTypeList.size).count { placeTypeList[it].isSelected } == 5) {
                            if (!view!!.findViewById<CheckBox>(R.id.cb_select_all).isChecked) view.findViewById<CheckBox>(
                                R.id.cb_select_all).isChecked = true
                        }
                        else {
                            if (view!!.findViewById<CheckBox>(R.id.cb_select_all).isChecked) view.findViewById<CheckBox>(
                                R.id.cb_select_all).isChecked = false
                        }
                    })
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = RecyclerView.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.rc_list_place_type).layoutManager = layoutManager
                view.findViewById<RecyclerView>(R.id.rc_list_place_type).adapter = listSelectorPlaceDialogAdapter
                // A click sees the box already toggled. It copies the new state onto every item
                // and pushes the list back to the adapter.
                view.findViewById<CheckBox>(R.id.cb_select_all).setOnClickListener {
                    if (view.findViewById<CheckBox>(R.id.cb_select_all).isChecked) placeTypes.indices.forEach { placeTypes[it].isSelected = true }
                    else placeTypes.indices.forEach { placeTypes[it].isSelected = false }
                    listSelectorPlaceDialogAdapter.setItems(placeTypes)
                }
                // Initial state: checked only for a non-empty list in which every item is
                // selected.
                view.findViewById<CheckBox>(R.id.cb_select_all).isChecked = placeTypes.isNotEmpty() && placeTypes.all { it.isSelected }
                // Done reports selectedPlaceTypes, which is either the caller's list edited in
                // place or the adapter's latest list.
                RxView.clicks(view.findViewById<CardView>(R.id.card_done_select)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    placeTypeListener?.onPlaceTypesSelected(selectedPlaceTypes)
                    dismiss()
                }
            }
            isType11 -> {
                // A row passes the adapter's Int item to the listener before closing. The cancel
                // card closes without a callback.
                val listMenuAdapter = MenuItemAdapter(menuActions, { item ->
                    menuItemListener?.onItemSelected(item)
                    dismissAllowingStateLoss()
                })
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = RecyclerView.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.rc_list_menu_action).layoutManager = layoutManager
                view.findViewById<RecyclerView>(R.id.rc_list_menu_action).adapter = listMenuAdapter
                RxView.clicks(view.findViewById<CardView>(R.id.card_menu_cancel_select)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                }
            }
            isType12 -> {
                // Closes itself three seconds after the view is created. dismissAllowingStateLoss
                // lets this happen even if the host has saved its state in the meantime.
                Observable.timer(3L, TimeUnit.SECONDS).subscribe {
                    dismissAllowingStateLoss()
                }
            }
            isType13 -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_my_deal_message)).accept(myDealMessage)
                // Accept calls the listener before closing. The close icon below skips the
                // listener.
                RxView.clicks(view.findViewById<Button>(R.id.btn_accept_terms_my_deal)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    termsAcceptListener?.onAcceptTerms()
                    dismiss()
                }
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_my_deal)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismissAllowingStateLoss()
                }
            }
            isType14 -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_my_deal_term_con_message)).accept(termAndConditionMessage)
                // Same shape as type 13 with the dismiss calls swapped: accept uses
                // dismissAllowingStateLoss, and the close icon uses plain dismiss.
                RxView.clicks(view.findViewById<Button>(R.id.btn_accept_terms_my_deal_term)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    termAndConditionListener?.onAcceptTermAndCondition()
                    dismissAllowingStateLoss()
                }
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_my_deal_term)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                }
            }
            isType15 -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_title_registration)).accept(title)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_due_registration)).accept(dueEvent)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_place_registration)).accept(placeName)
                // Logged in: the student-id row is shown. Name, surname and student code come from
                // the stored profile in the app language and are locked. The first stored email is
                // filled in but stays editable.
                if (isLogin) {
                    RxView.visibility(view.findViewById<TextInputLayout>(R.id.tip_parent_student_id)).accept(true)
                    val profileData = UniversityRealmUtils.getInstance().getUserProfile()
                    val myLang = UniversityPrefs.getInstance()
                    // Picks the English or Thai name by the language preference. A null profile
                    // gives empty fields.
                    val firstName: String? = if (myLang.isEnglish()) profileData?.firstNameEn else profileData?.firstNameTh
                    val lastName: String? = if (myLang.isEnglish()) profileData?.lastNameEn else profileData?.lastNameTh
                    val nameEditText = view.findViewById<TextInputEditText>(R.id.ed_name_registration) as EditText
                    setTextAndDisable(nameEditText,firstName ?: "")
                    val lastNameEditText = view.findViewById<EditText>(R.id.ed_surname_registration) as EditText
                    setTextAndDisable(lastNameEditText,lastName ?: "")
                    val studentId = view.findViewById<EditText>(R.id.ed_studnt_id_registration) as EditText
                    setTextAndDisable(studentId,profileData?.studentCode ?: "")
                    // Counts the emails without assuming a profile or list exists. Zero leaves the
                    // email field empty.
                    val sizeEmail = if (profileData != null && profileData.emails != null) profileData.emails!!.size else 0
                    if (sizeEmail > 0) RxTextView.text(view.findViewById<EditText>(R.id.ed_email_registration)).accept(profileData?.emails?.get(0) ?: "")
                } else {
                    // Guest: there is no student-id row, and the name and surname fields get
                    // focus-driven underlines and required markers.
                    RxView.visibility(view.findViewById<TextInputLayout>(R.id.tip_parent_student_id)).accept(false)
                    RxView.focusChanges(view.findViewById<TextInputEditText>(R.id.ed_name_registration)).subscribe { focusChanges ->
                        val editText = view.findViewById<TextInputEditText>(R.id.ed_name_registration)
                        val editTextStar = view.findViewById<TextInputEditText>(R.id.ed_name_registration_star) as EditText
                        updateUnderline(editText,editTextStar,focusChanges)
                    }
                    RxView.focusChanges(view.findViewById<EditText>(R.id.ed_surname_registration)).subscribe { focusChanges ->
                        val editText = view.findViewById<EditText>(R.id.ed_surname_registration)
                        val editTextStar = view.findViewById<EditText>(R.id.ed_surname_registration_star) as EditText
                        updateUnderline(editText,editTextStar,focusChanges)
                    }
                }
                // Each stream maps the field's text to non-empty. RxBinding emits the current text
                // on subscribe, so the button state is set at once.
                val inputName = RxTextView.textChanges(view.findViewById<TextInputEditText>(R.id.ed_name_registration)).map { it.isNotEmpty() }
                val inputSurName = RxTextView.textChanges(view.findViewById<EditText>(R.id.ed_surname_registration)).map { it.isNotEmpty() }
                val inputEmail = RxTextView.textChanges(view.findViewById<EditText>(R.id.ed_email_registration)).map { it.isNotEmpty() }
                // Submit is enabled only when all three fields are non-empty. For example, name
                // "A", surname "" and email "x" give false.
                Observable.combineLatest(inputName,
                    inputSurName,
                    inputEmail,
                    { t1: Boolean, t2: Boolean, t3: Boolean -> t1 && t2 && t3 }).subscribe { isValid -> RxView.enabled(view.findViewById<Button>(R.id.btn_submit_registration)).accept(isValid) }
                // The markers for the three required fields hide once their field gets text.
                bindFieldEnabledState(inputName, view.findViewById<TextInputEditText>(R.id.ed_name_registration_star)  as EditText)
                bindFieldEnabledState(inputSurName, view.findViewById<EditText>(R.id.ed_surname_registration_star) as EditText)
                bindFieldEnabledState(inputEmail, view.findViewById<EditText>(R.id.ed_mail_registration_star) as EditText)
                // The optional phone field only changes its underline on focus and has no marker.
                RxView.focusChanges(view.findViewById<EditText>(R.id.ed_phone_registration)).subscribe { focusChanges ->
                    val editText = view.findViewById<EditText>(R.id.ed_phone_registration)
                    updateUnderline(editText,null,focusChanges)
                }
                // Gaining focus resets the underline and hides the marker and the invalid message.
                // Losing focus with text hides the marker. Losing focus while empty shows the
                // marker, with an activated underline if the invalid message is showing and a
                // plain one otherwise.
                RxView.focusChanges(view.findViewById<EditText>(R.id.ed_email_registration)).subscribe { focusChanges ->
                    if (focusChanges) {
                        view.findViewById<EditText>(R.id.ed_email_registration).background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline_normal)
                        RxView.visibility(view.findViewById<EditText>(R.id.ed_mail_registration_star)).accept(false)
                        RxView.visibility(view.findViewById<TextView>(R.id.tv_email_invalid)).accept(false)
                    } else {
                        if (view.findViewById<EditText>(R.id.ed_email_registration).text.isNotEmpty()) {
                            RxView.visibility(view.findViewById<EditText>(R.id.ed_mail_registration_star)).accept(false)
                            view.findViewById<EditText>(R.id.ed_email_registration).background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline)
                        } else {
                            if (view.findViewById<TextView>(R.id.tv_email_invalid).isShown)
                            {
                                RxView.visibility(view.findViewById<EditText>(R.id.ed_mail_registration_star)).accept(true)
                                view.findViewById<EditText>(R.id.ed_email_registration).background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline_activated)
                            }
                            else
                            {
                                RxView.visibility(view.findViewById<EditText>(R.id.ed_mail_registration_star)).accept(true)
                                view.findViewById<EditText>(R.id.ed_email_registration).background = ContextCompat.getDrawable(context!!, R.drawable.text_box_underline)
                            }

                        }
                    }
                }
                // Submit sends the typed values only when the email passes isValidEmail. The
                // dialog stays open and is passed along, so the listener can close it. A bad email
                // shows the invalid message and the activated underline instead.
                RxView.clicks(view.findViewById<Button>(R.id.btn_submit_registration)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    view.findViewById<EditText>(R.id.ed_studnt_id_registration).text
                    val name = view.findViewById<TextInputEditText>(R.id.ed_name_registration).text.toString()
                    val surname = view.findViewById<EditText>(R.id.ed_surname_registration).text.toString()
                    val email = view.findViewById<EditText>(R.id.ed_email_registration).text.toString()
                    val tel = view.findViewById<EditText>(R.id.ed_phone_registration).text.toString()
                    if(isValidEmail(email)) {
                        registerListener?.onSubmit(name, surname, email, tel, this@MultiPurposeDialog)
                    }
                    else{
                        updateEmailUnderline(view.findViewById(R.id.tv_email_invalid), view.findViewById(R.id.ed_email_registration), true)
                    }
                }
                // Close reports onClose, then dismisses.
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_registration)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    registerListener?.onClose()
                    dismiss()
                }
            }
            isType16 -> {

                // Type 16 shows the header, title, due text and place.
                RxTextView.text(view.findViewById<TextView>(R.id.tv_header_title_registration_success)).accept(titleHeader)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_title_registration_success)).accept(title)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_due_registration_success)).accept(dueEvent)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_place_registration_success)).accept(placeName)
                RxView.clicks(view.findViewById<Button>(R.id.btn_close_registration)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismissListener?.onDismiss()
                    dismiss()
                }
            }
            isType17 -> {
                // Either the description text or the OK button closes the dialog. No listener is
                // called.
                RxView.clicks(view.findViewById<TextView>(R.id.tv_scanner_valid_qr_des)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                }
                RxView.clicks(view.findViewById<Button>(R.id.btn_scanner_valid_ok)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                }
            }
            isType18 -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_scanner_success_title)).accept(title)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_scanner_success_des)).accept(description)
                // OK calls errorOkListener if one is present, unlike type 6, which requires it.
                RxView.clicks(view.findViewById<Button>(R.id.btn_scanner_success_ok)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    errorOkListener?.onOk()
                    dismiss()
                }
            }
            isType19 -> {
                // Same flow as type 2, but on inviteeTypes: close sends back the whole list with
                // its flags.
                RxView.clicks(view.findViewById(R.id.imb_close_dialog)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    inviteeTypeListener!!.onInviteeTypesSelected(inviteeTypes)
                    dismiss()
                }
                val listSelectorInviteeTypeDialogAdapter = InviteeStatusAdapter(inviteeTypes, { inviteeType ->
                    (0 until inviteeTypes.size).filter { inviteeTypes[it] == inviteeType }.forEach {
                        inviteeTypes[it].isSelected = true
                    }
                }, { inviteeType ->
                    (0 until inviteeTypes.size).filter { inviteeTypes[it] == inviteeType }.forEach {
                        inviteeTypes[it].isSelected = false
                    }
                })
                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = RecyclerView.VERTICAL
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).setHasFixedSize(true)
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).layoutManager = layoutManager
                view!!.findViewById<RecyclerView>(R.id.rv_list_menu).adapter = listSelectorInviteeTypeDialogAdapter
            }


            isType20 -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_friend_name_dialog)).accept(title)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_friend_faculty_dialog)).accept(description)
                // Loads the avatar circle-cropped, with a placeholder shown until the image
                // arrives.
                Glide.with(activity!!).load(friendImageUrl).apply(RequestOptions().circleCrop().placeholder(R.drawable.ic_visitor_university)).into(view.findViewById<CircularMusicProgressBar>(R.id.imv_avatar_add_friend))

                // Neither button is throttled. Each reports to friendAddListener, then closes the
                // dialog.
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_add_friend_dialog)).subscribe { t ->
                    friendAddListener?.onCancel()
                    dismiss()
                }
                RxView.clicks(view.findViewById<Button>(R.id.btn_confirm_add_friend)).subscribe { t ->
                    friendAddListener?.onAdd()
                    dismiss()
                }
                // Runs after one second on the main thread, only while dialog is non-null; dialog
                // is null once the view is destroyed, so a closed dialog skips this. It fills the
                // avatar's border to 100, and when the bar reports 100 the Lottie animation plays
                // once. Errors from the animation are caught and printed.
                Handler().postDelayed({
                    if (dialog != null) {
                        view.findViewById<CircularMusicProgressBar>(R.id.imv_avatar_add_friend).setBorderProgressColor(ContextCompat.getColor(activity!!, R.color.tab_community_indicator))
                        view.findViewById<CircularMusicProgressBar>(R.id.imv_avatar_add_friend).setValue(100f)
                        view.findViewById<CircularMusicProgressBar>(R.id.imv_avatar_add_friend).setOnCircularBarChangeListener {
                            if (it == 100) {
                                try {
                                    view.findViewById<LottieAnimationView>(R.id.ic_circle_ku_status).setAnimation(R.raw.ku_circle_add_friend)
                                    view.findViewById<LottieAnimationView>(R.id.ic_circle_ku_status).setRepeatCount(0)
                                    view.findViewById<LottieAnimationView>(R.id.ic_circle_ku_status).playAnimation()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }, 1000)
            }
            isType21 -> {

                // English puts the friend's name first in medium style and the fixed phrase below
                // in small style. Other languages swap the texts and styles, so the phrase comes
                // first.
                if (UniversityPrefs.getInstance().isEnglish()) {
                    RxTextView.text(view.findViewById<TextView>(R.id.tv_name_friend_added)).accept(title)
                    view.findViewById<TextView>(R.id.tv_name_friend_added).setTextAppearance(context, R.style.SimpleTextMedium)
                    view.findViewById<TextView>(R.id.tv_name_friend_added).setTextColor(ContextCompat.getColor(context!!, R.color.gray_common))
                    RxTextView.text(view.findViewById<TextView>(R.id.tv_title_added)).accept(getString(R.string.add_friend_title_complete))
                    view.findViewById<TextView>(R.id.tv_title_added).setTextAppearance(context, R.style.SimpleTextSmall)
                    view.findViewById<TextView>(R.id.tv_title_added).setTextColor(ContextCompat.getColor(context!!, R.color.common_text_color))
                } else {
                    RxTextView.text(view.findViewById<TextView>(R.id.tv_name_friend_added)).accept(getString(R.string.add_friend_title_complete))
                    view.findViewById<TextView>(R.id.tv_name_friend_added).setTextAppearance(context, R.style.SimpleTextSmall)
                    view.findViewById<TextView>(R.id.tv_name_friend_added).setTextColor(ContextCompat.getColor(context!!, R.color.common_text_color))
                    RxTextView.text(view.findViewById<TextView>(R.id.tv_title_added)).accept(title)
                    view.findViewById<TextView>(R.id.tv_title_added).setTextAppearance(context, R.style.SimpleTextMedium)
                    view.findViewById<TextView>(R.id.tv_title_added).setTextColor(ContextCompat.getColor(context!!, R.color.gray_common))
                }

                // The close icon and the two-second timer both report onComplete, then dismiss.
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_complete_add_friend_dialog)).subscribe { t ->
                    completeListener?.onComplete()
                    dismiss()
                }
                // timer emits once and completes. The work is done in the completion callback,
                // which runs on the main thread through observeOn.
                Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                }, {
                }, {
                    completeListener?.onComplete()
                    dismiss()
                })
            }

            22 == dialogType -> {
                // Shows the image at imagePath. Close reports onDismiss.
                Glide.with(activity!!).load(imagePath).into(view.findViewById<ImageView>(R.id.imv_zoom_image))

                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_zoom_image)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismissListener?.onDismiss()
                    dismiss()
                }
            }
            23 == dialogType -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_poll_success_title)).accept(title)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_poll_success_desc)).accept(description)
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismissListener?.onDismiss()
                    dismiss()
                }
            }
            27 == dialogType -> {
                // QR path: title is the image source for Glide, the timer starts, and the error
                // panels hide.
                if (permissionGranted && title != "") {
                    Glide.with(context!!).load(title).into(view.findViewById<ImageView>(R.id.imv_qrcode_dialog))
                    presenter.startTimer()
                    view.findViewById<ImageView>(R.id.imv_qrcode_dialog).visibility = View.VISIBLE
                    RxView.visibility(view.findViewById<LinearLayout>(R.id.ll_parent_gps_disable_dialog)).accept(false)
                    RxView.visibility(view.findViewById<LinearLayout>(R.id.ll_parent_error_service_dialog)).accept(false)
                    RxView.visibility(view.findViewById<TextView>(R.id.tv_qr_cannot_gen_dialog)).accept(false)

                } else {
                    // No-QR path: disposing the composite means any later addDisposable
                    // subscription is disposed at once. Net visibility after these calls: the
                    // service error is hidden, the GPS panel and the cannot-generate text are
                    // shown, the refresh panel is hidden, and the countdown reads "--:--".
                    compositeDispose.clear()
                    compositeDispose.dispose()
                    RxView.visibility(view.findViewById<LinearLayout>(R.id.ll_parent_error_service_dialog)).accept(false)
                    RxView.visibility(view.findViewById<TextView>(R.id.tv_qr_cannot_gen_dialog)).accept(false)
                    RxView.visibility(view.findViewById<LinearLayout>(R.id.ll_parent_gps_disable_dialog)).accept(true)
                    RxView.visibility(view.findViewById<TextView>(R.id.tv_qr_cannot_gen_dialog)).accept(true)
                    RxView.visibility(view.findViewById<LinearLayout>(R.id.ll_parent_gps_disable_dialog)).accept(true)
                    RxView.visibility(view.findViewById<LinearLayout>(R.id.ll_parent_qr_refresh_dialog)).accept(false)
                    view.findViewById<TextView>(R.id.tv_time_coutdown_dialog).text = "--:--"
                }

                // A user close stores isRefreshQrDialog false, while the countdown completing in
                // addDisposable stores true, so the preference records which of the two ended the
                // dialog.
                RxView.clicks(view!!.findViewById<ImageView>(R.id.imv_qr_close)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    val appPrefs = UniversityPrefs.getInstance()
                    appPrefs.isRefreshQrDialog = false
                    dismissListener?.onDismiss()
                    dismiss()
                }
            }
            isType24 -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_title_event_checkin)).accept(title)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_due_event_checkin)).accept(dueEvent)
                RxTextView.text(view.findViewById<TextView>(R.id.tv_place_event_checkin)).accept(placeName)
                // Logged in: names and student code are locked from the profile, the email row is
                // hidden, and submit is enabled at once.
                if (isLogin) {
                    RxView.visibility(view.findViewById<TextView>(R.id.tv_please_iden_email)).accept(false)
                    val profileData = UniversityRealmUtils.getInstance().getUserProfile()
                    val myLang = UniversityPrefs.getInstance()
                    val firstName: String? = if (myLang.isEnglish()) profileData?.firstNameEn else profileData?.firstNameTh
                    val lastName: String? = if (myLang.isEnglish()) profileData?.lastNameEn else profileData?.lastNameTh

                    val nameEditText = view.findViewById<EditText>(R.id.ed_name_event_checkin) as EditText
                    setTextAndDisable(nameEditText,firstName ?: "")
                    val lastNameEditText = view.findViewById<EditText>(R.id.ed_surname_event_checkin) as EditText
                    setTextAndDisable(lastNameEditText,lastName ?: "")
                    val studentId = view.findViewById<EditText>(R.id.ed_student_id_event_checkin) as EditText
                    setTextAndDisable(studentId,profileData?.studentCode ?: "")
                    RxView.visibility(view.findViewById<TextInputLayout>(R.id.tip_parent_email_event_checkin)).accept(false)
                    RxView.enabled(view.findViewById<Button>(R.id.btn_submit_event_checkin)).accept(true)
                    // Submit hands the first stored email, or "" when there is none, to
                    // phoneCallListener.onCall, then closes.
                    RxView.clicks(view.findViewById<Button>(R.id.btn_submit_event_checkin)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                        val sizeEmail = if (profileData != null && profileData.emails != null) profileData.emails!!.size else 0
                        if (sizeEmail > 0) {
                            phoneCallListener?.onCall(
                                profileData?.emails?.get(0) ?: "")
                        } else {
                            phoneCallListener?.onCall("")
                        }

                        dismiss()
                    }
                } else {
                    // Guest: only the email row remains.
                    RxView.visibility(view.findViewById<TextInputLayout>(R.id.tip_parent_name_event_checkin)).accept(false)
                    RxView.visibility(view.findViewById<TextInputLayout>(R.id.tip_parent_surname_event_checkin)).accept(false)
                    RxView.visibility(view.findViewById<TextInputLayout>(R.id.tip_parent_student_id_event_checkin)).accept(false)
                    val inputEmail = RxTextView.textChanges(view.findViewById<EditText>(R.id.ed_email_event_checkin)).map { it.isNotEmpty() }
                    // Every edit hides the invalid message, resets the underline, and enables
                    // submit for non-empty text.
                    inputEmail.subscribe { isValid ->
                        updateEmailUnderline(view.findViewById(R.id.tv_email_invalid_event_checkin), view.findViewById(R.id.ed_email_event_checkin), false)
                        RxView.enabled(view.findViewById<Button>(R.id.btn_submit_event_checkin)).accept(isValid)
                    }
                    RxView.clicks(view.findViewById<Button>(R.id.btn_submit_event_checkin)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                        if(isValidEmail(view.findViewById<EditText>(R.id.ed_email_event_checkin).text.toString())) {
                            phoneCallListener?.onCall(
                                view.findViewById<EditText>(R.id.ed_email_event_checkin).text.toString())
                            dismiss()
                        }else{
                            updateEmailUnderline(view.findViewById(R.id.tv_email_invalid_event_checkin), view.findViewById(R.id.ed_email_event_checkin), true)
                            RxView.enabled(view.findViewById<Button>(R.id.btn_submit_event_checkin)).accept(false)
                        }
                    }
                }
                // Close dismisses first, then reports onCancel.
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_event_checkin)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                    phoneCallListener?.onCancel()
                }
            }
            isType25 -> {
                RxTextView.text(view.findViewById<TextView>(R.id.tv_shareway_term_message)).accept(shareWayTermMessage)
                // Accept reports onAccept and closes with dismissAllowingStateLoss. The close icon
                // skips the listener.
                RxView.clicks(view.findViewById<Button>(R.id.btn_accept_terms_shareway)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    shareWayTermListener?.onAccept()
                    dismissAllowingStateLoss()
                }
                RxView.clicks(view.findViewById<ImageView>(R.id.imv_close_shareway_term)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    dismiss()
                }
            }
            isType26 -> {
                // Closing finishes the host activity, which takes the dialog with it.
                RxView.clicks(view.findViewById<TextView>(R.id.btn_close_poll)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
                    activity?.finish()
                }
            }
        }
    }



    /**
     * Disposes the countdown subscription when the fragment is destroyed, so no later tick writes
     * to the view.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDispose.clear()
        compositeDispose.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    // Shows the remaining time of the timer as mm:ss
    override fun addDisposable(disposable: Observable<Long>) {
        // Counters for this one subscription: time_coutdown is the minutes digit, time is the
        // seconds, and count is the number of ticks with value 0.
        var time_coutdown = 10
        var count = 0
        var time = 60
        compositeDispose.add(disposable.subscribe({
            // Seconds are 59 minus the tick, and each multiple of 60 lowers the minutes. Tick 0
            // gives 09:59, tick 1 gives 09:58, tick 50 gives 09:09, and tick 59 gives 09:00.
            time = 59 - it.toInt()
            if (it.toInt() % 60 == 0)
                time_coutdown--

            if (count == 10) {
                // Checked before the increment below, so setStopped(true) is called only on a tick
                // where count was already 10 at the start.
                presenter.setStopped(true)
            }
            if (it.toInt() == 0) count++
            if ((time_coutdown < 10) && (time < 10)) {
                // When both minutes and seconds are below 10, the seconds are padded too, so 9 and
                // 5 render "09:05". Otherwise the seconds print as they are, e.g. "09:58".
                view!!.findViewById<TextView>(R.id.tv_time_coutdown_dialog).text = "0" + (time_coutdown) + ":0" + (time)
            } else {
                view!!.findViewById<TextView>(R.id.tv_time_coutdown_dialog).text = "0" + (time_coutdown) + ":" + (time)
            }
        }, {
        }, {
            // On completion: sets the presenter back to not stopped, stores isRefreshQrDialog
            // true, reports onDismiss, and closes.
            if (compositeDispose.isDisposed) {
                compositeDispose.clear()
                compositeDispose.dispose()
            }
            presenter.setStopped(false)
            UniversityPrefs.getInstance().isRefreshQrDialog = true
            dismissListener?.onDismiss()
            dismiss()
        }))

    }


    /**
     * Type 9: receives the list with its isSelected flags.
     */
    interface OnPlaceTypesSelectedListener {
        fun onPlaceTypesSelected(placeTypes: ArrayList<PlaceType>)
    }

    /**
     * Extends OnDismissListener so type 1's close button can report a close without a choice.
     */
    interface OnAlertTypeSelectedListener : OnDismissListener {
        fun onAlertTypeSelected(alertType: AlertType)
    }

    /**
     * Type 2: the full list, selected items or not, comes back on close.
     */
    interface OnEventTypesSelectedListener : OnDismissListener {
        fun onEventTypesSelected(eventTypes: ArrayList<EventTypeDes>)
    }

    /**
     * Type 19: the close button sends the whole invitee list with its flags.
     */
    interface OnInviteeTypesSelectedListener : OnDismissListener {
        fun onInviteeTypesSelected(inviteeTypes: ArrayList<InviteeStatusType>)
    }

    /**
     * Type 21: called from the close icon and from the two-second timer.
     */
    interface OnCompleteListener {
        fun onComplete()
    }

    /**
     * Type 20: confirm calls onAdd, and the close icon calls onCancel.
     */
    interface OnFriendAddListener {
        fun onAdd()
        fun onCancel()
    }

    /**
     * Has only onDismiss, which type 4's close button calls.
     */
    interface OnMenuSelectListener : OnDismissListener
    /**
     * Has no methods: type 5 only checks that one is set.
     */
    interface OnLogoutListener
    /**
     * Types 6 and 18 call onOk before closing.
     */
    interface OnErrorOkListener {
        fun onOk()
    }

    /**
     * Type 11: receives the adapter's Int for the tapped row.
     */
    interface OnMenuItemSelectedListener {
        fun onItemSelected(actionItem: Int)
    }

    /**
     * Types 7 and 8 pass phone numbers to onCall. Type 24 passes an email address, or "", instead.
     */
    interface OnPhoneCallListener {
        fun onCancel()
        fun onCall(phone: String)
    }

    /**
     * Type 10: receives the raw inputs plus the dialog and its views, so it can show errors or
     * close the dialog itself.
     */
    interface OnVerifyListener {
        fun onVerify(student_id: String, birthday: String, dialog: MultiPurposeDialog,
                     tvDialogError: TextView, verifyTranscript: Button, studentId: EditText,
                     birthdate: EditText, textInTitle: LinearLayout)
    }

    /**
     * Type 13: called when its accept button is pressed.
     */
    interface OnTermsAcceptListener {
        fun onAcceptTerms()
    }

    /**
     * Type 14: called when its accept button is pressed.
     */
    interface OnTermAndConditionListener {
        fun onAcceptTermAndCondition()
    }

    /**
     * Type 15: onSubmit receives the dialog because submit does not close it.
     */
    interface OnRegisterListener {
        fun onClose()

        fun onSubmit(name: String, surname: String, email: String, tel: String, dialog: MultiPurposeDialog)
    }

    /**
     * Declared as a fun interface, so a Kotlin lambda can be passed where one is expected, e.g.
     * create { ... }. It is also the base of three of the selection listeners.
     */
    fun interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Type 3: receives the checkbox state at the moment confirm is pressed.
     */
    interface OnNotificationCheckedListener {
        fun onChecked(didNotify: Boolean)
    }

    /**
     * Type 25: called when its accept button is pressed.
     */
    interface OnShareWayTermListener {
        fun onAccept()
    }

    companion object {

        /**
         * Bundle keys read in onCreate. The payload keys are string literals that must match
         * between the factories and onCreate.
         */
        private val DIALOG_TYPE = "DIALOG_TYPE"
        private val PROGRESS_UNINTERRUPT = "PROGRESS_UNINTERRUPT"

        /** Callers' form: MultiPurposeDialog.factory.newXxx(...). */
        val factory: Companion
            get() = this

        /**
         * Same as newProgressInstance: type 0 with PROGRESS_UNINTERRUPT false.
         */
        fun newProgressDialog(): MultiPurposeDialog = newProgressInstance()

        // qr: a dialog whose type and texts the caller puts in its arguments
        fun create(listener: OnDismissListener): MultiPurposeDialog = MultiPurposeDialog().apply { dismissListener = listener }
        /**
         * These overloads assign a private listener after construction: the register listener for
         * type 15, the friend-add listener for type 20, the complete listener for type 21, and the
         * phone listener for types 7, 8 and 24.
         */
        fun setListener(dialog: MultiPurposeDialog, listener: OnRegisterListener) { dialog.registerListener = listener }
        fun setListener(dialog: MultiPurposeDialog, listener: OnFriendAddListener) { dialog.friendAddListener = listener }
        fun setListener(dialog: MultiPurposeDialog, listener: OnCompleteListener) { dialog.completeListener = listener }
        fun setListener(dialog: MultiPurposeDialog, listener: OnPhoneCallListener) { dialog.phoneCallListener = listener }
        /** The dialog with the "send notification" checkbox; the caller sets DIALOG_TYPE 3 and its texts. */
        fun newInstance(listener: OnNotificationCheckedListener): MultiPurposeDialog =
                MultiPurposeDialog().apply { notificationListener = listener }

        /**
         * Builds type 16 through newRegistrationSuccessInstance. The parameters pass through in
         * the same order.
         */
        fun newRegistrationSuccess(titleHeader: String, title: String, description: String, placeName: String,
                                   dueEvent: String, listener: OnDismissListener): MultiPurposeDialog =
                newRegistrationSuccessInstance(titleHeader, title, description, placeName, dueEvent, listener)

        /**
         * Builds type 23 through newPollSubmitSuccessInstance.
         */
        fun newPollSubmitSuccess(title: String, description: String, listener: OnDismissListener): MultiPurposeDialog =
                newPollSubmitSuccessInstance(title, description, listener)

        /**
         * Builds type 7 through newEmergencyCallInstance.
         */
        fun newEmergencyCall(phoneNumber: String, isWeb: Boolean, listener: OnPhoneCallListener): MultiPurposeDialog =
                newEmergencyCallInstance(phoneNumber, isWeb, listener)

        /**
         * Builds type 8 through newMultiCallInstance.
         */
        fun newMultiCall(phoneList: ArrayList<String>, isWeb: Boolean, listener: OnPhoneCallListener): MultiPurposeDialog =
                newMultiCallInstance(phoneList, isWeb, listener)

        /**
         * Type 1 lists the alert types; the one at currentAlertType starts selected.
         */
        fun newAlertTypeDialog(listener: OnAlertTypeSelectedListener, alertTypes: ArrayList<AlertType>,
                               currentAlertType: Int): MultiPurposeDialog {
            // The listener goes on the instance, while the list and index go in the bundle under
            // the keys onCreate reads.
            val dialog = MultiPurposeDialog()
            dialog.alertTypeListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 1)
            bundle.putParcelableArrayList("arrayAlertType", alertTypes)
            bundle.putInt("currentAlertType", currentAlertType)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Type 2 is a checklist of event types; the same list comes back edited to the listener.
         */
        fun newEventTypeDialog(listener: OnEventTypesSelectedListener, eventTypes: ArrayList<Parcelable>): MultiPurposeDialog {
            // Elements must be EventTypeDes, since onCreate reads this key back as that type.
            val dialog = MultiPurposeDialog()
            dialog.eventTypeListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 2)
            bundle.putParcelableArrayList("currentEventType", eventTypes)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Type 19 is a checklist of invitee statuses.
         */
        fun newInviteeStatusTypeDialog(listener: OnInviteeTypesSelectedListener, inviteeTypes: ArrayList<Parcelable>): MultiPurposeDialog {
            // Elements must be InviteeStatusType, since onCreate reads this key back as that type.
            val dialog = MultiPurposeDialog()
            dialog.inviteeTypeListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 19)
            bundle.putParcelableArrayList("currentInviteeType", inviteeTypes)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Type 6 shows a title and a message with one OK button, which calls the listener.
         */
        fun newDismissableDialog(title: String, description: String, titleTextColor: Int, buttonColor: Int,
                                 listener: OnErrorOkListener): MultiPurposeDialog {
            // The colors are stored as ints and applied unchanged in onViewCreated.
            val dialog = MultiPurposeDialog()
            dialog.errorOkListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 6)
            bundle.putString("title", title)
            bundle.putString("des", description)
            bundle.putInt("colorTextTitle", titleTextColor)
            bundle.putInt("colorBackgroundColor", buttonColor)
            dialog.arguments = bundle
            return dialog
        }

        /**
         * Stores PROGRESS_UNINTERRUPT false explicitly; without the key, onCreate would default to
         * true.
         */
        fun newProgressInstance(): MultiPurposeDialog {
            val dialog = MultiPurposeDialog()
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 0)
            bundle.putBoolean(PROGRESS_UNINTERRUPT, false)
            dialog.arguments = bundle
            return dialog
        }

        fun newRegistrationSuccessInstance(titleHeader: String, title: String, description: String,
                                           placeName: String, dueEvent: String,
                                           listener: OnDismissListener): MultiPurposeDialog {
            // Type 16, closed through dismissListener. The description is stored under "des".
            val dialog = MultiPurposeDialog()
            dialog.dismissListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 16)
            bundle.putString("titleHeader", titleHeader)
            bundle.putString("title", title)
            bundle.putString("des", description)
            bundle.putString("dueEvent", dueEvent)
            bundle.putString("placeName", placeName)
            dialog.arguments = bundle
            return dialog
        }

        fun newPollSubmitSuccessInstance(title: String, description: String,
                                         listener: OnDismissListener): MultiPurposeDialog {
            // Type 23, closed through dismissListener.
            val dialog = MultiPurposeDialog()
            dialog.dismissListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 23)
            bundle.putString("title", title)
            bundle.putString("des", description)
            dialog.arguments = bundle
            return dialog
        }

        fun newEmergencyCallInstance(phoneNumber: String, isWeb: Boolean,
                                     listener: OnPhoneCallListener): MultiPurposeDialog {
            // Type 7: one number plus the isWeb switch.
            val dialog = MultiPurposeDialog()
            dialog.phoneCallListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 7)
            bundle.putString("phoneNumber", phoneNumber)
            bundle.putBoolean("isWeb", isWeb)
            dialog.arguments = bundle
            return dialog
        }

        fun newActionSheetInstance(items: ArrayList<String>,
                                   listener: OnMenuItemSelectedListener): MultiPurposeDialog {
            // Type 11: the labels, plus the listener that receives the adapter's Int.
            val dialog = MultiPurposeDialog()
            dialog.menuItemListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 11)
            bundle.putStringArrayList("ListActionSheet", items)
            dialog.arguments = bundle
            return dialog
        }

        fun newMultiCallInstance(phoneList: ArrayList<String>, isWeb: Boolean,
                                 listener: OnPhoneCallListener): MultiPurposeDialog {
            // Type 8: the number list plus the isWeb switch.
            val dialog = MultiPurposeDialog()
            dialog.phoneCallListener = listener
            val bundle = Bundle()
            bundle.putInt(DIALOG_TYPE, 8)
            bundle.putStringArrayList("phoneList", phoneList)
            bundle.putBoolean("isWeb", isWeb)
            dialog.arguments = bundle
            return dialog
        }
    }

    // landingmain: the MyDeal terms dialogs (types 13 and 14) on the home screen
    fun setDialogClickActionListener(listener: OnTermsAcceptListener) { termsAcceptListener = listener }

    /**
     * Sets the type 14 accept listener. Like the setListener overloads, it is set after
     * construction rather than by a factory.
     */
    fun setTermAndConditionListener(listener: OnTermAndConditionListener) { termAndConditionListener = listener }
}
