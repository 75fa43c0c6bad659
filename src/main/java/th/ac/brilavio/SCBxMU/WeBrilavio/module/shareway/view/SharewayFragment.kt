/*
 * Runs the Shareway terms and login flow inside the main activity. When its view is created, it
 * checks the stored profile's acceptance flag. A flag equal to termFlag leads straight to login;
 * otherwise the fragment shows loading and asks TermsPresenter to load the terms. The contract
 * callbacks drive the rest: showTerm opens a terms dialog whose accept button calls acceptTerm,
 * submitAccept leads to login, and the two error callbacks show dismissable dialogs. Every login
 * goes through submitShareway, which fills the single SharewayRequestItem from the profile and
 * prefs and passes it to LoginHelper.login. onCreate must set activityMain and sharewayItem first.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valleza.www.pambashareways.dao.SharewayRequestItem
import com.valleza.www.pambashareways.manager.AppContext
import com.valleza.www.pambashareways.manager.LoginHelper
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InquirySharewayTermAgreeResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.presenter.TermsPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.contract.SharewayContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityRealmUtils

class SharewayFragment : BaseMvpFragment<SharewayContract.View, TermsPresenter>(), SharewayContract.View {

    /**
     * The same instance is returned by createPresenter, so direct calls on this field reach the
     * presenter this fragment hands out.
     */
    private val presenter = TermsPresenter()
    /**
     * Only an exact match with the profile's isSharewayAccepted skips the terms dialog, and a null
     * profile never matches.
     */
    private val termFlag = "Y"
    lateinit var activityMain: UniversityMainActivity
    /**
     * Created once in onCreate and overwritten field by field on each submitShareway, so earlier
     * values are replaced on every submission.
     */
    lateinit var sharewayItem: SharewayRequestItem


    /**
     * Points the shared AppContext at the main activity and fills the request before calling
     * login, so the item carries current values.
     */
    private fun submitShareway() {
        val appContext = AppContext.getInstance()
        appContext.context = activityMain
        fillSharewayItem()
        LoginHelper.login(activityMain, sharewayItem)
    }

    // Copies the stored user profile and session values into the Shareway request.
    private fun fillSharewayItem() {
        // May be null; the safe calls below then leave the profile-based request fields null
        // instead of throwing.
        val userProfileRealmModel = UniversityRealmUtils.getInstance().userProfile

        // Each request field is filled from the profile property of the same name.
        val firstNameTh = userProfileRealmModel?.firstNameTh
        val firstNameEn = userProfileRealmModel?.firstNameEn
        val lastNameTh = userProfileRealmModel?.lastNameTh
        val lastNameEn = userProfileRealmModel?.lastNameEn
        val facultyNameTh = userProfileRealmModel?.facultyNameTh
        val facultyNameEn = userProfileRealmModel?.facultyNameEn
        val profileImageUrl = userProfileRealmModel?.profileImageUrl
        val gender = userProfileRealmModel?.gender
        val studentCode = userProfileRealmModel?.studentCode
        val sharewayAccepted = userProfileRealmModel?.isSharewayAccepted
        val appLanguage = UniversityPrefs.getInstance().currentLanguage
        // Taken at fill time, so each submission gets a fresh timestamp.
        val requestTime: String = UniversityPrefs.getInstance().currentTimestamp()
        // getAndroidId needs a context, and the !! throws if AppContextHolder holds none.
        val deviceId = UniversityPrefs.getInstance().getAndroidId(AppContextHolder.getInstance().context!!)
        val userToken = UniversityPrefs.getInstance().userToken2
        val xAuthorization = UniversityPrefs.getInstance().xAuthorization2
        val pushAndroid = UniversityPrefs.getInstance().fcmToken2

        sharewayItem.firstNameTh = (firstNameTh)
        sharewayItem.firstNameEn = (firstNameEn)
        sharewayItem.lastNameTh = (lastNameTh)
        sharewayItem.lastNameEn = (lastNameEn)
        sharewayItem.facultyNameTh = (facultyNameTh)
        sharewayItem.facultyNameEn = (facultyNameEn)
        sharewayItem.profileImageUrl = (profileImageUrl)
        sharewayItem.gender = (gender)
        sharewayItem.studentCode = (studentCode)
        sharewayItem.setSharewayAccepted(sharewayAccepted)
        sharewayItem.appLanguage = (appLanguage)
        sharewayItem.requestTime = (requestTime)
        sharewayItem.deviceId = (deviceId)
        // appId and funcCode are the same for every request, unlike the other fields, which come
        // from the profile or prefs.
        sharewayItem.appId = ("YOUR_APP_ID")
        sharewayItem.funcCode = ("043")
        sharewayItem.userToken = (userToken)
        sharewayItem.xAuthorization = (xAuthorization)
        sharewayItem.pushAndroid = (pushAndroid)

    }


    override fun createPresenter(): TermsPresenter {
        return presenter
    }

    /**
     * Hides the activity's progress and then shows an error dialog whose OK handler does nothing.
     * If host is null, no dialog appears.
     */
    override fun showLoadError() {
        activityMain.hideProgress()

        val title = getString(R.string.common_sorry_university)
        val meesage = getString(R.string.shareway_get_term_fail_message)
        host?.showDismissableDialog(title, meesage, TermFailListener())
    }

    override fun showTerm(inquirySharewayTermAgreeResponse: InquirySharewayTermAgreeResponse) {
        activityMain.hideProgress()
        // Screen tracking runs only when host is non-null.
        host?.let {
            it.analyticUtils.trackScreen(it, Keys.ScreenNames.shareWayTermAndConditionScreen)
        }

        val termString = presenter.formatTerm(inquirySharewayTermAgreeResponse)

        // Accepting shows loading and then calls acceptTerm; the later progress hiding happens in
        // submitAccept or showAcceptError.
        val listener = object : MultiPurposeDialog.OnShareWayTermListener {
            override fun onAccept() {
                showLoading2()

                presenter.acceptTerm()
            }
        }

        // An exception from building or showing the dialog is printed and then swallowed, so no
        // dialog is shown and the flow stops here.
        try {

            val dialog = MultiPurposeDialog()
            dialog.shareWayTermListener = listener

            val bundle = Bundle()
            bundle.putInt("DIALOG_TYPE", 25)
            bundle.putString("SHAREWAYTERMANDCONMESSAGE", termString)
            dialog.arguments = bundle

            dialog.show(activityMain.supportFragmentManager, "createDialogSharewayTermAndCondition")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Hides progress and then runs the same login path that onViewCreated uses for a profile that
     * has already accepted.
     */
    override fun submitAccept() {
        activityMain.hideProgress()

        submitShareway()

    }

    override fun showAcceptError() {
        activityMain.hideProgress()

        val title = getString(R.string.common_sorry_university)
        val meesage = getString(R.string.shareway_accept_term_fail_message)
        host?.showDismissableDialog(title, meesage, AcceptFailListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The host must be a UniversityMainActivity or this cast throws; every callback above
        // depends on activityMain being set here.
        activityMain = host as UniversityMainActivity

        // Created here because onCreate runs before onViewCreated, which may call submitShareway
        // right away.
        sharewayItem = SharewayRequestItem()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shareway_term_and_condition, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val userProfileRealmModel = UniversityRealmUtils.getInstance().userProfile

        // For example, "Y" logs in at once, while "N", any other value or a missing profile loads
        // the terms first.
        if (termFlag == userProfileRealmModel?.isSharewayAccepted) {
            submitShareway()
        } else {
            showLoading2()

            presenter.loadTerm()

        }

    }


    companion object
}
