/*
 * Shows one poll or survey taken from one of three inputs, checked in this order: a notification
 * JSON payload under "poll", a QR-scanned model under "pollInfoFormQr", or a PollSurveyInfoData
 * under "pollSurveyInfoData". The notification path fetches the poll through pollAndSurveyApi, and
 * the reply goes to PollInfoSuccessCallback or PollInfoErrorCallback, which call back into
 * showPollFragment or the dialog. The other two paths call showPollFragment at once. Question
 * fragments are swapped into content_container_poll by the show methods, and the inputs survive
 * recreation through onSaveInstanceState.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_polland_survey.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoData
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.main.UniversityMainActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment.PollCommentFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment.PollRadioFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment.PollSurveyDetailFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment.PollSurveyQuizFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment.PollStarFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseActivity as UniversityBaseActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs as LocaleSettings

class PollandSurveyDetailActivity : UniversityBaseActivity() {
    /**
     * Last-resort source, used only when there is no payload and no QR model; its pollInfo fills
     * the title and the detail fragment.
     */
    private var surveyInfoData: PollSurveyInfoData? = null

    private var qrPollInfo: PollSurveyInfoModel? = null
    /**
     * Read and saved, but the notification request takes its id from the JSON payload instead.
     */
    private var pollId: Int = 0
    /**
     * Holds the notification JSON payload, which takes priority over both other sources and is
     * saved under "poll".
     */
    private var text: String? = ""
    private var pollTypeName: String? = ""
    private var s: String? = ""
    /**
     * Holds the getPollInfo subscription so that onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The poll payload, pollId, pollTypeName, surveyInfoData and qrPollInfo are restored after
        // recreation.
        setContentView(R.layout.activity_polland_survey);
        // Read from the intent on first creation and from the saved bundle afterwards, using the
        // same keys onSaveInstanceState writes.
        val poll: String?
        if (savedInstanceState == null) {
            pollId = intent.getIntExtra("pollId", 0)
            qrPollInfo = intent?.extras?.getParcelable("pollInfoFormQr")
            surveyInfoData = intent?.extras?.getParcelable("pollSurveyInfoData")
            pollTypeName = intent?.extras?.getString("pollTypeName")
            poll = intent?.extras?.getString("poll")
        } else{
            surveyInfoData = savedInstanceState.getParcelable("pollSurveyInfoData")
            qrPollInfo = savedInstanceState.getParcelable("pollInfoFormQr")
            pollTypeName = savedInstanceState.getString("pollTypeName")
            pollId = savedInstanceState.getInt("pollId")
            poll = savedInstanceState.getString("poll")
        }
        text = poll

         setSupportActionBar(toolbar_poll)

         setupDarkToolbarWithListener(toolbar_poll, ToolbarBackClickListener(this))
      // The action-bar title is hidden because tv_title_poll_survey shows the poll title.
      supportActionBar!!.setDisplayShowTitleEnabled(false)
        // A non-empty payload wins even when qrPollInfo or surveyInfoData is also set.
        if(  !text.isNullOrEmpty()){
            // The same poll payload as last time goes back to the main screen instead
            if(LocaleSettings.getInstance().extraText3 !=  text) {
                // The payload is stored before the request. If extraText3 still holds it when the
                // same string arrives again, for example after a recreation restores "poll", the
                // else branch sends the user to the main screen instead of fetching again.
                LocaleSettings.getInstance().extraText3 = text as String
                val jsonObject = Gson().fromJson(text, JsonObject::class.java)

                // Only pollId is read from the payload, so {"pollId":12} requests poll 12. Text
                // that is not JSON, a missing key or a non-numeric value throws here in onCreate,
                // outside the Rx chain.
                val pollid = jsonObject.get("pollId").asInt

                val transactionId = LocaleSettings.getInstance().getRequestDateTime()
                val deviceId = LocaleSettings.getInstance().getDeviceId(AppContextHolder.getInstance().context!!)
                val accessToken = LocaleSettings.getInstance().getAccessToken()
                val language = LocaleSettings.getInstance().getLanguage()
                // Results are observed on the main thread because both callbacks touch views.
                // Errors from the request, and the ResponseErrorException the success callback
                // throws, reach PollInfoErrorCallback.
                disposables.add(UniversityHttpManager.getInstance().pollAndSurveyApi!!
                        .getPollInfo(deviceId, "MU", "001", transactionId, accessToken, language, pollid)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PollInfoSuccessCallback(this, ""), PollInfoErrorCallback(this)))
            }else{
                startActivity(Intent(this, UniversityMainActivity::class.java))
                finish()
            }
        }else
        if (qrPollInfo != null) {
            tv_title_poll_survey.text =  if(isEnglish()) qrPollInfo?.pollTitleEn else qrPollInfo?.pollTitleTh
            // The QR path tags the fragment "QRCODE" with an empty type name. The notification
            // path uses "NOTI" and the data path an empty tag.
            showPollFragment(qrPollInfo,"","QRCODE")
        } else {
            // If surveyInfoData is null too, the title becomes null and the fragment gets a null
            // model.
            tv_title_poll_survey.text = if(isEnglish()) surveyInfoData?.pollInfo?.pollTitleEn else surveyInfoData?.pollInfo?.pollTitleTh
            showPollFragment(surveyInfoData?.pollInfo,pollTypeName,"")
        }
    }

    /**
     * Root screen: it replaces the container without a back-stack entry, so onBackPressed finds
     * PollSurveyDetailFragment when no question page has been pushed.
     */
    fun showPollFragment(questionList: PollSurveyInfoModel?,typeName:String?,s: String?){
                           supportFragmentManager.beginTransaction().replace(content_container_poll.id, PollSurveyDetailFragment.newInstance(questionList,typeName,s),"PollSurveyDetailFragment").commit()
    }
    /**
     * Each question page replaces the container and is pushed onto the back stack, so Back returns
     * to the previous page. indexPagePoll and size pass through unchanged. Here the lookup tag and
     * the back-stack name differ.
     */
    fun showMultiChooseFragment(questionList: PollSurveyInfoModel?,indexPagePoll: Int,size:Int,typeName: String?,s :String?){
        supportFragmentManager.beginTransaction().replace(content_container_poll.id, PollSurveyQuizFragment.newInstance(questionList,indexPagePoll,size,typeName,s),"PollSurveyMultiChooseFragment")
                .addToBackStack("PollSurveyQuizFragment")
                .commit()
    }
    fun showRadioFragment(questionList: PollSurveyInfoModel?,indexPagePoll: Int,size:Int,typeName: String?,s :String?){
        supportFragmentManager.beginTransaction().replace(content_container_poll.id, PollRadioFragment.newInstance(questionList,indexPagePoll,size,typeName,s),"PollSurveyRadioFragment")
                .addToBackStack("PollSurveyRadioFragment")
                .commit()
    }
    fun showStarPointFragment(pollInfo: PollSurveyInfoModel?,indexPagePoll: Int,size:Int,typeName: String?,s :String?){
        supportFragmentManager.beginTransaction().replace(content_container_poll.id, PollStarFragment.newInstance(pollInfo,indexPagePoll,size,typeName,s),"PollSurveyStarPointFragment")
                .addToBackStack("PollSurveyStarPointFragment")
                .commit()
    }

    fun showProgressBar(){
        recreate()
        finish()
    }
    fun showCommentFragment(questionList: PollSurveyInfoModel?,indexPagePoll: Int,size:Int,typeName: String?,s :String?){
        supportFragmentManager.beginTransaction().replace(content_container_poll.id, PollCommentFragment.newInstance(questionList,indexPagePoll,size,typeName,s),"PollSurveyCommentFragment")
                .addToBackStack("PollSurveyCommentFragment")
                .commit()

    }
    /**
     * Finishes in every case. The main screen is started first only when nothing sits below this
     * activity in its task.
     */
    fun exitToMainIfRoot() {
        if (isTaskRoot()) {
            startActivity(Intent(this, UniversityMainActivity::class.java))
        }
        finish()
    }
    fun goToMainAndFinish() {
        startActivity(Intent(this, UniversityMainActivity::class.java))
        finish()
    }

    /**
     * Returns RESULT_OK with an empty Intent to whichever activity started this one for a result.
     */
    fun finishWithResult() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Opens the poll list on top without finishing this activity.
     */
    fun openPollList() {
        startActivity(Intent(this, PollandSurveyActivity::class.java))
    }

    /**
     * Writes the five keys onCreate reads back. Keeping text under "poll" makes a recreated
     * activity enter the payload branch again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pollSurveyInfoData", surveyInfoData)
        outState.putParcelable("pollInfoFormQr", qrPollInfo)
        outState.putString("pollTypeName", pollTypeName)
        outState.putInt("pollId", pollId)
        outState.putString("poll", text)
    }

    /**
     * Clearing disposes a pending getPollInfo call, so neither callback runs against a destroyed
     * activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Back opens the main screen only when this activity is the task root and the detail fragment
     * is showing. Otherwise the default handling pops a question page or finishes. The slide-down
     * animation is requested in every case.
     */
    override fun onBackPressed() {
        if (isTaskRoot) {
            val manager = supportFragmentManager
            val currentFragment = manager.findFragmentById(content_container_poll.id)

            if (currentFragment is PollSurveyDetailFragment) {
                startActivity(Intent(this, UniversityMainActivity::class.java))
                finish()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
        overridePendingTransition(R.anim.slide_idle_in, R.anim.slide_down)
    }
}
