/*
 * Shows the consent topics and their choices, lets the user toggle them, and on confirmation
 * stores the accepted choice ids together with the term, privacy and consent ids in
 * UniversityPrefs. The consent data comes from the intent or saved state under "ABOUT_CONSENT".
 * Its choice flags may be rewritten from the slash-separated saved answer before the adapter
 * receives the topics. Item clicks rebuild the saved answer and enable the accept button only when
 * the accepted ids differ from those at startup. Accepting posts through the presenter when logged
 * in, otherwise it closes at once; onAcceptSuccess and onAcceptError end the posted flow.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.activity

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_university_consent.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.TermAndConditionData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.c.AcceptTermPresenterImpl
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.adapter.TopicConsentAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.about.b.AcceptTermContract
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class UniversityConsentActivity : BaseActivity(), AcceptTermContract.AcceptTermView {
    override fun getContext(): Context {
        return this
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, so the slide-down animation applies to this screen's exit, including
        // the exits triggered after accepting.
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }

    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    private val presenter = AcceptTermPresenterImpl()
    private var adapter: TopicConsentAdapter? = null
    /**
     * Ids parsed from the saved answer string; an empty saved answer splits into a single empty
     * string.
     */
    private val selectedIds = ArrayList<String>()
    /**
     * Rebuilt on every item click and compared with initialChoiceIds to decide whether the accept
     * button is enabled.
     */
    val currentChoiceIds = ArrayList<String>()
    /**
     * Rebuilt on each accept and turned into the comma-separated consent answer.
     */
    val acceptedChoiceIds = ArrayList<String>()
    lateinit var consentData: TermAndConditionData
    /**
     * Snapshot of the ids flagged "Y" once the flags have been rewritten, taken before any click.
     */
    val initialChoiceIds = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the parcel written in onSaveInstanceState is used, so flags toggled
        // before a rotation are kept.
        if (savedInstanceState == null) {
            consentData = intent.getParcelableExtra("ABOUT_CONSENT")
        } else {
            consentData = savedInstanceState.getParcelable<TermAndConditionData>("ABOUT_CONSENT")!!
        }
        presenter.bindView(this)
        setContentView(R.layout.activity_university_consent)
        setLightStatusBar()
        setSupportActionBar(toolbar)
        setupDarkToolbar(toolbar)

        if(UniversityPrefs.instance.isEnglish) {
            tv_toolbar_consent.text = consentData.consentData.consentNameEn
        }else{
            tv_toolbar_consent.text = consentData.consentData.consentNameTh
        }

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        rv_consent.layoutManager = manager
        adapter = TopicConsentAdapter()
        rv_consent.adapter = adapter

        // For example, "3/7" becomes ["3", "7"].
        val arr = UniversityPrefs.instance.getArrayAnswer().split("/")
        for (i in arr)
            selectedIds.add(i)

        // Mark each choice as accepted when its id is among the saved answers
        if(UniversityPrefs.instance.isLoading){
            for(i in 0 until consentData.consentData.consentTopics.size){
                for( j in 0 until consentData.consentData.consentTopics[i].consentChoices.size){
                    // Each flag is reset to "N" first, so only choices whose id, compared as a
                    // string, appears in selectedIds end up "Y".
                    consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag = "N"
                    for(k in 0 until selectedIds.size){
                        if(consentData.consentData.consentTopics[i].consentChoices[j].choiceId.toString() == selectedIds[k]){
                            consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag = "Y"

                        }
                    }
                }
            }
        }

        else if(UniversityPrefs.instance.isLoggedIn().not()){
            // The same rewrite applies when not logged in; when logged in and isLoading is false,
            // the flags are kept as delivered.
            for(i in 0 until consentData.consentData.consentTopics.size){
                for( j in 0 until consentData.consentData.consentTopics[i].consentChoices.size){
                    consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag = "N"
                    for(k in 0 until selectedIds.size){
                        if(consentData.consentData.consentTopics[i].consentChoices[j].choiceId.toString() == selectedIds[k]){
                            consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag = "Y"
                        }
                    }
                }
            }
        }

        // The click handler below reads acceptFlag from these same shared lists after each click.
        adapter?.topics = consentData.consentData.consentTopics

        // Stays disabled until a click changes the accepted set.
        btn_accept_consent.isEnabled = false


        // Remember the choices accepted when the screen opened
        for (i in 0 until consentData.consentData.consentTopics.size) {
            for (j in 0 until consentData.consentData.consentTopics[i].consentChoices.size) {
                if (consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag == "Y") {
                    initialChoiceIds.add("${consentData.consentData.consentTopics[i].consentChoices[j].choiceId}")
                }
            }
        }

        // The clicked position is ignored; the whole list is rescanned in topic and choice order.
        // Accepted ids 3 and 7 give the saved answer "3/7/", and the trailing slash is then cut to
        // give "3/7". Both lists are built in the same order, so the same set yields equal strings
        // such as "[3, 7]", which keeps the button disabled.
        adapter!!.onItemClick = { _, position ->
            currentChoiceIds.clear()
            UniversityPrefs.instance.setArrayAnswer("")
            for(i in 0 until consentData.consentData.consentTopics.size){
                for(j in 0 until consentData.consentData.consentTopics[i].consentChoices.size){
                    if(consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag == "Y"){
                        print("choiceId : " + consentData.consentData.consentTopics[i].consentChoices[j].choiceId)
                        currentChoiceIds.add("${consentData.consentData.consentTopics[i].consentChoices[j].choiceId}")
                        UniversityPrefs.instance.setArrayAnswer(UniversityPrefs.instance.getArrayAnswer() + consentData.consentData.consentTopics[i].consentChoices[j].choiceId.toString() + "/")
                    }
                }
            }

            UniversityPrefs.instance.setArrayAnswer(if(UniversityPrefs.instance.getArrayAnswer() != "") UniversityPrefs.instance.getArrayAnswer().substring(0, UniversityPrefs.instance.getArrayAnswer().length - 1) else UniversityPrefs.instance.getArrayAnswer())

            val initial = initialChoiceIds.distinct().toString()
            val current = currentChoiceIds.distinct().toString()

            btn_accept_consent.isEnabled = initial != current

        }

        // throttleFirst passes only the first tap in each 500 ms window, so a double tap triggers
        // one accept.
        RxView.clicks(btn_accept_consent)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(Consumer {
                    showProgress3()

                    UniversityPrefs.instance.setArrayAnswer("")
                    acceptedChoiceIds.clear()
                    for (i in 0 until consentData.consentData.consentTopics.size) {
                        for (j in 0 until consentData.consentData.consentTopics[i].consentChoices.size) {
                            if (consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag == "Y") {
                                acceptedChoiceIds.add("${consentData.consentData.consentTopics[i].consentChoices[j].choiceId}")
                                UniversityPrefs.instance.setArrayAnswer(UniversityPrefs.instance.getArrayAnswer() + consentData.consentData.consentTopics[i].consentChoices[j].choiceId.toString() + "/")
                            } else {
                                // Any flag that is not "Y" is normalised to "N".
                                consentData.consentData.consentTopics[i].consentChoices[j].acceptFlag = "N"
                            }
                        }
                    }

                    // With no accepted choices, the consent answer is stored as the empty array
                    // answer.
                    if (UniversityPrefs.instance.getArrayAnswer() == ""){
                        UniversityPrefs.instance.setAnswerConsent(UniversityPrefs.instance.getArrayAnswer())
                    }
                    else{
                         UniversityPrefs.instance.setArrayAnswer(UniversityPrefs.instance.getArrayAnswer().substring(0, UniversityPrefs.instance.getArrayAnswer().length - 1))
                         // The list string "[3, 7]" loses its brackets to give "3, 7", and the
                         // next line removes the whitespace to give "3,7". The array answer keeps
                         // "/" as its separator.
                         UniversityPrefs.instance.setAnswerConsent(acceptedChoiceIds.distinct().toString().substring(1, acceptedChoiceIds.distinct().toString().length - 1))

                         UniversityPrefs.instance.setAnswerConsent(UniversityPrefs.instance.getAnswerConsent().replace("\\s".toRegex(), ""))
                         print("ansConsent " + UniversityPrefs.instance.getAnswerConsent())
                    }

                    // Null version values are stored as "" and 0.
                    UniversityPrefs.instance.putPrefString("TERM_NAME_TERM_CONDITION", consentData.versionName ?: "")
                    UniversityPrefs.instance.putPrefInt("VERSION_NAME_TERM_CONDITION", consentData.versionNo ?: 0)

                    UniversityPrefs.instance.setTermId(consentData.termAndConditionData.termAndConditionId)
                    UniversityPrefs.instance.setAcceptTermText("Y")

                    UniversityPrefs.instance.setPrivacyId(consentData.privacyPolicyData.privacyPolicyId)
                    UniversityPrefs.instance.setAcceptPrivacy("Y")

                    UniversityPrefs.instance.setConsentId(consentData.consentData.consentId)

                    // When logged in, the progress stays visible until a presenter callback hides
                    // it. Otherwise the choices are only saved locally, and isLoading makes the
                    // next opening reapply them through the first branch above.
                    if (UniversityPrefs.instance.isLoggedIn()) {
                        presenter.postAcceptTerm(UniversityPrefs.currentTimestamp(), UniversityPrefs.getAndroidId(AppContextHolder.instance.context!!))

                    } else {
                        UniversityPrefs.instance.isLoading = true
                        hideProgress()

                        onBackPressed()
                    }
                })
    }


    /**
     * Setting isLoading makes a later opening restore the flags from the saved answer.
     */
    override fun onAcceptSuccess() {
        UniversityPrefs.instance.isLoading = true
        hideProgress()

        onBackPressed()
    }

    /**
     * The screen stays open so the user can accept again. Note that the preferences were already
     * written before the post.
     */
    override fun onAcceptError() {
        hideProgress()
        showDismissableDialog(getString(R.string.common_sorry_university), getString(R.string.error_message_calendar_common))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current data, including the toggled flags, for restoration in onCreate.
        outState.putParcelable("ABOUT_CONSENT", consentData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindView in onCreate.
        presenter.unbindView()
    }
}
