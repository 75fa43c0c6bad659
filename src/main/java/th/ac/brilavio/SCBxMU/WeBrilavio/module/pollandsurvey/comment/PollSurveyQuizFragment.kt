/*
 * Shows one question of a poll or survey as a list of choices, restores earlier selections, then
 * either opens the fragment for the next question or submits the whole poll. newInstance packs the
 * poll, the question index, the question count, typeName and typeFrom into arguments, and onCreate
 * reads them back, or reads saved state after recreation. onViewCreated fills the adapter and
 * wires both buttons. The next button saves the answer through UniversityPrefs and asks the host
 * activity for the next question's fragment, or calls the presenter, which reports back through
 * showSubmitSuccess or showSubmitError. onDetach clears every selection when the first question is
 * left, and otherwise saves the current answer.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso
import kotlinx.android.synthetic.main.fragment_poll_and_survey_quiz.*
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PollSubmitRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Answer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveySubmit
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.adapter.PollChoiceAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveySubmitContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter.PollSubmitPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Acts as the MVP view for poll submission, and must be hosted by PollandSurveyDetailActivity,
 * because several members cast host or activity to that type.
 */
class PollSurveyQuizFragment : BaseMvpFragment<SurveySubmitContract.View, SurveySubmitContract.Presenter>(), SurveySubmitContract.View {


    /**
     * Holds the whole poll, not just this question, so that later fragments receive the same
     * object; most uses dereference it with !!.
     */
    private var surveyInfo: PollSurveyInfoModel? = null
    /**
     * Holds the zero-based position of this question, while size holds the total question count.
     */
    var indexPagePoll: Int = 0
    var size: Int = 0

    /**
     * Created eagerly, so createPresenter returns this same instance every time.
     */
    private val presenter: SurveySubmitContract.Presenter = PollSubmitPresenter()

    /**
     * Lazy, so the host cast happens on first use in onViewCreated, when the fragment is already
     * attached.
     */
    private val adp: PollChoiceAdapter by lazy { PollChoiceAdapter(host as PollandSurveyDetailActivity) }

    private val selectedItems = ArrayList<String>()

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var act: PollandSurveyDetailActivity

    /**
     * Not used for display here; it is passed on to the next question's fragment and sent in the
     * submit analytics event.
     */
    var typeName: String? = ""

    /**
     * Passed on to later fragments; showSubmitError compares it with "QRCODE" and "NOTI" to choose
     * what happens after its dialog closes.
     */
    var typeFrom: String? = ""


    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("typeFrom : $typeFrom")
        rc_poll_quiz.setHasFixedSize(true)
        rc_poll_quiz.layoutManager = LinearLayoutManager(act)
        rc_poll_quiz.isNestedScrollingEnabled = false
        try {
            // Any stored selections for this question are given to the adapter together with the
            // question's answer list.
            val answers = UniversityPrefs.getInstance().getSelectedAnswers(surveyInfo, indexPagePoll)
            if (answers != null) {
                adp.answerLists = answers!!
                adp.answers = surveyInfo!!.questionList[indexPagePoll].answerList
            } else {
                adp.answers = surveyInfo!!.questionList[indexPagePoll].answerList
            }
        } catch (e: Exception) {
            e.printStackTrace()
            adp.answers = surveyInfo!!.questionList[indexPagePoll].answerList
        }

        rc_poll_quiz.adapter = this.adp

        // A null or empty question image URL hides the image.
        if (surveyInfo?.questionList?.get(indexPagePoll)?.questionImageUrl.isNullOrEmpty()) {
            imv_title.visibility = View.GONE
        } else {
            imv_title.visibility = View.VISIBLE
            val poterUrl = surveyInfo?.questionList?.get(indexPagePoll)?.questionImageUrl
            if (poterUrl != null && poterUrl.isNotEmpty()) {
                // Picasso loads the URL asynchronously into the header image, without a callback.
                Picasso.with(activity)
                        .load(poterUrl)
                        .into(imv_title, null)
            }
        }
        // on the last question the button submits the poll
        if (UniversityFormatorUtils.getInstance().isAtLeast(indexPagePoll + 1, size)) {
            btn_next.text = getString(R.string.btn_poll_submit)
        }
        // Builds the numbered title from the language setting, for example index 0 with size 3
        // gives "1/3 : " followed by questionEn or questionTh.
        val title = (indexPagePoll + 1).toString() + "/" + size.toString() + " : " + if (UniversityPrefs.getInstance().isEnglish) surveyInfo?.questionList!![indexPagePoll].questionEn else surveyInfo?.questionList!![indexPagePoll].questionTh
        val question = title
        SpannableStringBuilder("$question*")
        if (surveyInfo!!.questionList[indexPagePoll].questionRequire == "Y") {
            // For a required question, appends a red asterisk through HTML markup.
            tv_title.text = Html.fromHtml(question + "<font color='#EE0000'>" + "*" + "</font>")
            tv_title2.text = getString(R.string.tv_select_multi)
            // A required question starts with next disabled until the adapter reports a selection.
            com.jakewharton.rxbinding2.view.RxView.enabled(btn_next).accept(false)

            // Counts the answers marked isSelected, so next stays enabled only while at least one
            // answer is chosen.
            adp.onSelectionChanged = { answers: ArrayList<Answer> ->

                val requiredSelected = ArrayList<Answer>()
                for (a in answers) if (a.isSelected) requiredSelected.add(a)

                if (requiredSelected.size > 0) {
                    enableNext()
                } else {
                    com.jakewharton.rxbinding2.view.RxView.enabled(btn_next).accept(false)
                }
            }
        } else {
            // An optional question shows the same title without the asterisk, and next is enabled
            // at once.
            com.jakewharton.rxbinding2.widget.RxTextView.text(tv_title).accept((indexPagePoll + 1).toString() + "/" + size.toString() + " : " + if (UniversityPrefs.getInstance().isEnglish) surveyInfo?.questionList!![indexPagePoll].questionEn else surveyInfo?.questionList!![indexPagePoll].questionTh)
            tv_title2.text = getString(R.string.tv_select_multi)
            enableNext()

            // For an optional question, any selection change leaves next enabled.
            adp.onSelectionChanged = {
                com.jakewharton.rxbinding2.view.RxView.enabled(btn_next).accept(true)
            }
        }


        // throttleFirst acts only on the first click in each 500 ms window, so a double tap cannot
        // open two fragments or submit twice.
        com.jakewharton.rxbinding2.view.RxView.clicks(btn_next)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : io.reactivex.functions.Consumer<Any> {
                    override fun accept(o: Any) {

                        // Stores this question's answer before moving on, passing an empty text
                        // and 0.
                        UniversityPrefs.getInstance().submitPollAnswer(surveyInfo, indexPagePoll, "", 0)
                        if (!UniversityFormatorUtils.getInstance().isAtLeast(indexPagePoll + 1, size)) {
                            // The next question's questionTypeId picks its fragment: 1 multi
                            // choose, 2 radio, 3 comment, 4 star point. Any other id does nothing,
                            // so the user stays on this question.
                            when (surveyInfo!!.questionList[indexPagePoll + 1].questionTypeId) {
                                1 -> {
                                    act.showMultiChooseFragment(surveyInfo, indexPagePoll + 1, size, typeName, typeFrom)
                                }
                                2 -> {
                                    act.showRadioFragment(surveyInfo, indexPagePoll + 1, size, typeName, typeFrom)
                                }
                                3 -> {
                                    act.showCommentFragment(surveyInfo, indexPagePoll + 1, size, typeName, typeFrom)
                                }
                                4 -> {
                                    act.showStarPointFragment(surveyInfo, indexPagePoll + 1, size, typeName, typeFrom)
                                }
                            }
                        } else {

                            // On the last question, logs the submit event before sending the poll.
                            UniversityAnalyticUtils.getInstance().logEvent("PollAndSurvey_submit", hashMapOf(
                                    Keys.ParamKeys.categoryName to "Category",
                                    Keys.ParamKeys.submitPoll to typeName!!,
                                    Keys.ParamKeys.pollAndSurveyTitle to "Poll And Survey Title",
                                    Keys.ParamKeys.submitPoll to surveyInfo!!.pollTitleEn!!
                            ))

                            // The presenter sends the poll by its id, and its result arrives in
                            // showSubmitSuccess or showSubmitError.
                            presenter.submitAnswer(surveyInfo!!.pollId)
                        }
                    }
                })

        // The choice button saves the current answer, then goes back through the activity's back
        // handling.
        com.jakewharton.rxbinding2.view.RxView.clicks(btn_choice)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : io.reactivex.functions.Consumer<Any> {
                    override fun accept(o: Any) {
                        UniversityPrefs.getInstance().submitPollAnswer(surveyInfo, indexPagePoll, "", 0)
                        act.onBackPressed()

                    }
                })

    }

    override fun createPresenter(): SurveySubmitContract.Presenter {
        return presenter
    }

    /**
     * The presenter calls this view method; here it opens a dialog with the generic sorry title
     * and message, which its single button dismisses.
     */
    override fun showLoading() {
        act.showDialog(getString(R.string.common_sorry_university),
                getString(R.string.messenge_error_public_qr),
                com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() })
    }

    /**
     * Replaces the stored request for this poll id with a new empty PollSubmitRequest, then shows
     * the localized result message.
     */
    override fun showSubmitSuccess(data: PollSurveySubmit) {
        val requests = UniversityPrefs.getInstance().pollRequests
        requests?.put(surveyInfo!!.pollId!!, PollSubmitRequest())
        val titleMsg = if (UniversityPrefs.getInstance().isEnglish) data.data.titleMsgEn else data.data.titleMsgTh
        val msg = if (UniversityPrefs.getInstance().isEnglish) data.data.msgEn else data.data.msgTh

        println("typeName : $typeName")

        host?.showPollSubmitSuccess(title = titleMsg!!, message = msg!!, listener = object : MultiPurposeDialog.OnDismissListener {
            override fun onDismiss() {
                // When the dialog closes, a non-empty extraText3 exits toward the main screen;
                // otherwise the activity shows its progress bar.
                if (UniversityPrefs.getInstance().extraText3.isNotEmpty()) {
                    (activity as PollandSurveyDetailActivity).exitToMainIfRoot()
                } else {
                    (activity as PollandSurveyDetailActivity).showProgressBar()
                }
            }
        })
    }

    /**
     * Shows the server's localized message in the same dialog type that success uses; only the
     * dismiss action varies with typeFrom.
     */
    override fun showSubmitError(data: PollSurveySubmit) {
        val titleMsg = if (UniversityPrefs.getInstance().isEnglish) data.data.titleMsgEn else data.data.titleMsgTh
        val msg = if (UniversityPrefs.getInstance().isEnglish) data.data.msgEn else data.data.msgTh

        // "QRCODE" returns to main and finishes, "NOTI" opens the poll list, and any other value,
        // null included, finishes with a result.
        if (typeFrom == "QRCODE") {
            println("QRCODE")
            host?.showPollSubmitSuccess(title = titleMsg!!, message = msg!!, listener = object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).goToMainAndFinish()
                }
            })
        } else if (typeFrom == "NOTI") {
            host?.showPollSubmitSuccess(title = titleMsg!!, message = msg!!, listener = object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).openPollList()
                }
            })
        } else {
            host?.showPollSubmitSuccess(title = titleMsg!!, message = msg!!, listener = object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).finishWithResult()
                }
            })
        }
    }


    /**
     * Saved state takes priority over arguments. Without saved state, the !! calls throw if the
     * arguments are missing, which means newInstance is the expected way to create this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        act = host as PollandSurveyDetailActivity
        if (savedInstanceState != null) {
            surveyInfo = savedInstanceState.getParcelable<PollSurveyInfoModel>("question")
            indexPagePoll = savedInstanceState.getInt("indexPagePoll")
            size = savedInstanceState.getInt("size")
            typeName = savedInstanceState.getString("typeName")
            typeFrom = savedInstanceState.getString("typeFrom")
        } else {
            surveyInfo = arguments?.getParcelable<PollSurveyInfoModel>("question")!!
            indexPagePoll = arguments?.getInt("indexPagePoll")!!
            size = arguments?.getInt("size")!!
            typeName = arguments?.getString("typeName")!!
            typeFrom = arguments?.getString("typeFrom")

        }

    }

    /**
     * Uses the same keys as newInstance, so onCreate can read either bundle the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("question", surveyInfo)
        outState.putInt("indexPagePoll", indexPagePoll)
        outState.putInt("size", size)
        outState.putString("typeName", typeName)
        outState.putString("typeFrom", typeFrom)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_poll_and_survey_quiz, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Leaving the first question, which amounts to abandoning the poll, clears isSelected on every
     * answer of every question and resets the stored poll state. Any other question saves its
     * answer so the previous fragment can restore it.
     */
    override fun onDetach() {
        if (indexPagePoll == 0) {
            println("if indexRadio : $indexPagePoll")
            for (i in 0 until surveyInfo!!.questionList.size) {
                for (j in 0 until surveyInfo!!.questionList[i].answerList!!.size) {
                    surveyInfo!!.questionList[i].answerList!![j].isSelected = false
                }
            }
            UniversityPrefs.getInstance().resetPollState()
        } else {
            UniversityPrefs.getInstance().submitPollAnswer(surveyInfo, indexPagePoll, "", 0)
        }
        super.onDetach()
        println("if indexRadio refresh window 12")
    }


    private fun enableNext() {
        com.jakewharton.rxbinding2.view.RxView.enabled(btn_next).accept(true)
    }

    companion object {
        /**
         * Stores every value in arguments rather than fields, so the values survive when the
         * system recreates the fragment.
         */
        fun newInstance(info: PollSurveyInfoModel?, indexPagePoll: Int, size: Int, typeName: String?, typeFrom: String?): PollSurveyQuizFragment = PollSurveyQuizFragment().apply {
            arguments = Bundle().apply {
                putParcelable("question", info)
                putInt("indexPagePoll", indexPagePoll)
                putInt("size", size)
                putString("typeName", typeName)
                putString("typeFrom", typeFrom)
            }
        }
    }
}
