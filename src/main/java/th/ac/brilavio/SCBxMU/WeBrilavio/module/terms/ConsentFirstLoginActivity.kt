/*
 * Shows a consent form after first login and records the user's acceptance. onCreate takes the
 * consent, the broadcast payload and a failure flag from the launching intent, or from the saved
 * bundle after recreation. It then lists the consent topics through ConsentAdapter. Pressing
 * accept stores acceptance flags and the selected choice ids in UniversityPrefs. A logged-in
 * user's acceptance is sent through the presenter, which reports back through onAcceptSucceeded or
 * onAcceptFailed; otherwise the activity goes straight to UniversityMainActivity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Consent
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ContentPagesResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.consent.ConsentAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.contract.TermsContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.presenter.TermsPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ConsentFirstLoginActivity : BaseActivity(), TermsContract.TermsView {

    /**
     * Assigned in onCreate before any read; the saved-state path asserts it is non-null with !!.
     */
    lateinit var consentData: Consent
    var broadcastData: ContentPagesResponse? = null
    /**
     * Carried through unchanged to UniversityMainActivity; a null value is saved as false in
     * onSaveInstanceState.
     */
    var broadcastFailure: Boolean? = null

    private var consentAdapter: ConsentAdapter? = null

    private val presenter = TermsPresenterImpl()

    /**
     * Rebuilt from scratch on every accept press, then reduced with distinct() to form the
     * answerConsent string.
     */
    private val selectedChoiceIds: MutableList<String> = mutableListOf()

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The keys read here must match those written in onSaveInstanceState and by the caller,
        // including the spelling "dataBoardcast".
        if (savedInstanceState == null) {
            val intent = intent
            consentData = intent.getParcelableExtra("consent")
            broadcastData = intent.getParcelableExtra("dataBoardcast")
            broadcastFailure = intent.getBooleanExtra("isBoardcastFailure", false)
        } else {
            consentData = savedInstanceState.getParcelable<Consent>("consent")!!
            broadcastData = savedInstanceState.getParcelable("dataBoardcast")
            broadcastFailure = savedInstanceState.getBoolean("isBoardcastFailure")
        }

        // Set before the accept button is subscribed, so presenter callbacks always have a view to
        // reach.
        presenter.view = this

        setContentView(R.layout.activity_consent_first_login)
        setLightStatusBar()

        setSupportActionBar(findViewById(ResourceIds.ViewIds.toolbar))

        val toolbar = findViewById<Toolbar>(ResourceIds.ViewIds.toolbar)
        this.setupDarkToolbar(toolbar)

        val titleView = findViewById<TextView>(ResourceIds.ViewIds.tv_title_consent)
        // The title follows the app language flag, choosing the English or Thai consent name.
        val consentProjectTitle = if (UniversityPrefs.getInstance().isEnglish) consentData.consentNameEn else consentData.consentNameTh
        titleView.text = consentProjectTitle

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView = findViewById<RecyclerView>(ResourceIds.ViewIds.rv_consent)
        recyclerView.layoutManager = layoutManager

        consentAdapter = ConsentAdapter()
        findViewById<RecyclerView>(ResourceIds.ViewIds.rv_consent).adapter = consentAdapter
        // The accept listener later reads isSelected from this same consentData object.
        consentAdapter?.consentData = consentData

        // throttleFirst passes the first tap and drops further taps within 500 ms, so a double tap
        // does not run the listener twice.
        RxView.clicks(findViewById<Button>(ResourceIds.ViewIds.btn_accept_consent))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(ConsentAcceptListener(this))
    }

    /**
     * Holds the activity so it can read its consent data and presenter, and navigate from it.
     */
    private class ConsentAcceptListener constructor(private val activity: ConsentFirstLoginActivity) : Consumer<Any> {
        override fun accept(o: Any) {

            val prefs = UniversityPrefs.getInstance()
            prefs.arrayAnswer = ""

            prefs.isAcceptTerm = true
            prefs.acceptPrivacy = "Y"
            prefs.acceptTerm = "Y"

            // Ids are gathered topic by topic in list order. selectedChoiceIds is cleared on each
            // press, and distinct() below removes any duplicates.
            activity.selectedChoiceIds.clear()
            for (i in activity.consentData.consentTopics.indices) {
                for (j in activity.consentData.consentTopics[i].consentChoices.indices) {
                    if (activity.consentData.consentTopics[i].consentChoices[j].isSelected) {
                        activity.selectedChoiceIds.add(activity.consentData.consentTopics[i].consentChoices[j].choiceId.toString())
                        // Each selected id is appended with a trailing "/" to the current
                        // arrayAnswer2 value, giving for example "3/7/" for ids 3 and 7.
                        prefs.arrayAnswer = prefs.arrayAnswer2 + activity.consentData.consentTopics[i].consentChoices[j].choiceId.toString() + "/"
                    }
                }
            }

            var str: String
            // When no answer string was built, the empty value falls through to answerConsent
            // unchanged.
            if (prefs.arrayAnswer2 == "") {
                str = prefs.arrayAnswer2
            } else {
                // Drops the trailing slash, so "3/7/" becomes "3/7".
                str = prefs.arrayAnswer2.substring(0, prefs.arrayAnswer2.length - 1)
                prefs.arrayAnswer = str
                val select = prefs.arrayAnswer2.split("/")
                val list: MutableList<String> = mutableListOf()
                for (s in select) {
                    list.add(s)
                }
                // The list's toString gives "[3, 7]", and the substring below strips the brackets
                // to leave "3, 7".
                str = activity.selectedChoiceIds.distinct().toString()
                str = str.substring(1, str.length - 1)
                prefs.answerConsent = str
                // All whitespace is removed from the stored answer, so "3, 7" would become "3,7".
                str = prefs.answerConsent2.replace("\\s".toRegex(), "")
            }
            prefs.answerConsent = str

            // Logged-in users wait on the server call behind a progress indicator; other users
            // move on without a request.
            if (prefs.isLoggedIn) {
                activity.showProgress3()
                activity.presenter.acceptTermAndPolicyAndConsent()
            } else{
                val intent = Intent(activity, UniversityMainActivity::class.java)
                intent.putExtra("dataBoardcast", activity.broadcastData)
                intent.putExtra("isBoardcastFailure", activity.broadcastFailure)
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back cannot return
                // to this consent screen.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("consent", consentData)
        outState.putParcelable("dataBoardcast", broadcastData)
        // Null is saved as false because Bundle.putBoolean takes a non-null Boolean.
        outState.putBoolean("isBoardcastFailure", broadcastFailure ?: false)
    }

    override fun onAcceptSucceeded() {
        hideProgress()

        val intent = Intent(this, UniversityMainActivity::class.java)
        intent.putExtra("dataBoardcast", broadcastData)
        intent.putExtra("isBoardcastFailure", broadcastFailure)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    /**
     * The activity stays open after a failure, so the user can press accept again.
     */
    override fun onAcceptFailed() {
        hideProgress()
    }
}
