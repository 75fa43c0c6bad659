/*
 * Shows one single-choice question of a multi-page poll or survey and moves the user to the next
 * page or submits the whole poll. State arrives through newInstance arguments or a saved bundle,
 * then onViewCreated binds the current question's answers into the list and wires the next and
 * back buttons. Each page change saves the page's answers in UniversityPrefs before the host
 * activity shows the fragment for the next question type. On the last page the presenter submits
 * by poll id and calls back showSubmitSuccess or showSubmitError, whose dialogs decide where the
 * activity navigates.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_poll_and_survey_radio.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ParamKeys
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveySubmit
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.adapter.PollChoiceAdapter2
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveySubmitContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter.PollSubmitPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollRadioFragment : BaseMvpFragment<SurveySubmitContract.View, SurveySubmitContract.Presenter>(), SurveySubmitContract.View {

    /**
     * Set in onCreate from host, so any member that uses it must run after onCreate.
     */
    lateinit var act: PollandSurveyDetailActivity
    private val presenter: SurveySubmitContract.Presenter = PollSubmitPresenter()
    private var adapter: PollChoiceAdapter2? = null
    /**
     * Zero-based index of this fragment's question within surveyInfo.questionList; pageSize is the
     * total page count shown to the user.
     */
    private var pageIndex: Int = 0
    private var pageSize: Int = 0
    private var surveyInfo: PollSurveyInfoModel? = null
    private var typeName: String? = ""
    val pollActivity: PollandSurveyDetailActivity
        get() = act
    private var typeFrom: String? = ""

    override fun createPresenter() = presenter

    /**
     * Ignores any loading state and shows a one-button dialog built from the two string resources;
     * the button only dismisses it.
     */
    override fun showLoading() {
        act.showDialog(getString(R.string.common_sorry_university), getString(R.string.messenge_error_public_qr), object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                dialog.dismiss()

            }
        })
    }

    /**
     * Picks title and message in the user's language, drops this poll's id from the pending
     * pollRequests, then shows the result dialog.
     */
    override fun showSubmitSuccess(submit: PollSurveySubmit) {

        UniversityPrefs.getInstance().pollRequests?.remove(surveyInfo!!.pollId!!)
        val title = if (UniversityPrefs.getInstance().isEnglish) {
            submit.data.titleMsgEn
        } else {
            submit.data.titleMsgTh
        }
        val msg = if (UniversityPrefs.getInstance().isEnglish) {
            submit.data.msgEn
        } else {
            submit.data.msgTh
        }
        host?.showPollSubmitSuccess(title!!, msg!!, object : MultiPurposeDialog.OnDismissListener {
            override fun onDismiss() {
                // On dismiss, a non-empty extraText3 makes the activity try to exit to main;
                // otherwise the activity only shows its progress bar.
                if (UniversityPrefs.getInstance().extraText3.isNotEmpty()) {
                    (activity as PollandSurveyDetailActivity).exitToMainIfRoot()
                } else {
                    (activity as PollandSurveyDetailActivity).showProgressBar()
                }
            }
        })

    }

    /**
     * Uses the same dialog as success, but the dismiss action depends on where the poll was opened
     * from.
     */
    override fun showSubmitError(submit: PollSurveySubmit) {
        val title = if (UniversityPrefs.getInstance().isEnglish) {
            submit.data.titleMsgEn
        } else {
            submit.data.titleMsgTh
        }
        val msg = if (UniversityPrefs.getInstance().isEnglish) {
            submit.data.msgEn
        } else {
            submit.data.msgTh
        }

        // String?.equals is null-safe here, so a null typeFrom matches neither "QRCODE" nor "NOTI"
        // and falls to finishWithResult.
        val dismissListener = if (typeFrom.equals("QRCODE")) {
            println("case0")
            object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).goToMainAndFinish()
                }

            }
        } else if (typeFrom.equals("NOTI")) {
            object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).openPollList()
                }
            }
        } else {
            object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).finishWithResult()

                }

            }
        }
        host?.showPollSubmitSuccess(title!!, msg!!, dismissListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the fragment is attached to any other activity type.
        act = host as PollandSurveyDetailActivity
        // A saved bundle takes precedence over the creation arguments; both use the same keys
        // written by newInstance and onSaveInstanceState.
        if (savedInstanceState != null) {
            surveyInfo = (savedInstanceState.getParcelable("dataInfo") as PollSurveyInfoModel?)
            pageIndex = savedInstanceState.getInt("indexPagePoll")
            pageSize = savedInstanceState.getInt("size")
            typeName = savedInstanceState.getString("typeName")
            typeFrom = savedInstanceState.getString("typeFrom")
        } else {
            // The !! throws if the fragment was created without "dataInfo" in its arguments.
            surveyInfo = (arguments?.getParcelable<PollSurveyInfoModel>("dataInfo"))!!
            pageIndex = arguments?.getInt("indexPagePoll")!!
            pageSize = arguments?.getInt("size")!!
            typeName = arguments?.getString("typeName")
            typeFrom = arguments?.getString("typeFrom")
        }

    }

    /**
     * Writes every field restored in onCreate so the page survives recreation with the same index,
     * size and origin.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("dataInfo", surveyInfo)
        outState.putInt("indexPagePoll", pageIndex)
        outState.putInt("size", pageSize)
        outState.putString("typeName", typeName)
        outState.putString("typeFrom", typeFrom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_poll_and_survey_radio, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDetach() {
        // Leaving the first page clears every isSelected flag across all questions and resets the
        // stored poll state; leaving any later page stores this page's answers instead.
        if (pageIndex == 0) {
            println("if indexRadio : ${pageIndex}")
            for (i in 0 until surveyInfo!!.questionList.size) {
                for (j in 0 until surveyInfo!!.questionList.get(i).answerList!!.size) {
                    surveyInfo!!.questionList.get(i).answerList!!.get(j).isSelected = false
                }
            }
            UniversityPrefs.getInstance().resetPollState()

        } else {
            UniversityPrefs.getInstance().submitPollAnswer(surveyInfo, pageIndex, "", 0)

        }
        super.onDetach()
        println("fifa onDetach Radio")
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("typeFrom : $typeFrom")
        // Passing the activity requires it to be a PollandSurveyDetailActivity; the adapter is
        // created before the title binding, which reads its answers.
        adapter = PollChoiceAdapter2((activity as PollandSurveyDetailActivity?)!!)

        rc_radio.setHasFixedSize(true)
        rc_radio.layoutManager = LinearLayoutManager(act)
        rc_radio.isNestedScrollingEnabled = false
        try {
            // Saved selections for this page, if any, are handed to the adapter as previousAnswers
            // alongside the full answer list.
            val answerss = UniversityPrefs.getInstance().findSelectedAnswer(surveyInfo, pageIndex)
            // Restore earlier selections when saved answers exist for this page
            answerss?.let {
                adapter?.let {
                    it.answers = surveyInfo!!.questionList.get(pageIndex).answerList
                    it.previousAnswers = answerss
                }
            } ?: run {
                adapter?.answers = surveyInfo!!.questionList.get(pageIndex).answerList

            }


        } catch (e: Exception) {
            // If the lookup throws, the list still shows the answers without earlier selections.
            e.printStackTrace()
            adapter?.let {
                it.answers = surveyInfo!!.questionList.get(pageIndex).answerList
            }
        }

        rc_radio.adapter = adapter
        val questionImageUrl = surveyInfo?.questionList?.get(pageIndex)?.questionImageUrl
        // A null or empty image URL hides the image view so it takes no space.
        if (questionImageUrl.isNullOrEmpty()) {
            imv_title_radio.setVisibility(View.GONE);
        } else {
            imv_title_radio.setVisibility(View.VISIBLE);
            if (questionImageUrl != null && !questionImageUrl.isEmpty()) {

                Picasso.with(activity).load(questionImageUrl).into(imv_title_radio, null);
            }
        }
        var ddd = "${pageIndex + 1}/"
        ddd = ddd + "${surveyInfo!!.questionList.size}size =" + pageSize.toString()
        println(ddd)
        // When isAtLeast(pageIndex + 1, pageSize) holds, the button reads as submit; with
        // pageIndex 4 and pageSize 5 it compares 5 with 5.
        if (UniversityFormatorUtils.getInstance().isAtLeast(pageIndex + 1, pageSize)) {
            btn_next_radio.text = getString(R.string.btn_poll_submit)
        }

        val title: String = "${pageIndex + 1}/${pageSize} : ${if (UniversityPrefs.getInstance().isEnglish) surveyInfo!!.questionList.get(pageIndex).questionEn else surveyInfo!!.questionList.get(pageIndex).questionTh}"
        var colorTitle: CharSequence = "$title*"
        // The span runs from title.length to the builder's length, covering only the "*": for
        // title "2/5 : Q" (7 chars) it spans 7 to 8.
        var spannableTitle = SpannableStringBuilder(colorTitle)
        // Red asterisk after the title
        spannableTitle.setSpan(ForegroundColorSpan(Color.RED), title.length, spannableTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        bindQuestionTitle(spannableTitle)

        // throttleFirst passes the first tap and drops further taps for 500 ms, so one tap cannot
        // push two pages or submit twice.
        RxView.clicks(btn_next_radio).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> {
            // The current answers are stored before the check so the next page or the submit sees
            // them.
            UniversityPrefs.getInstance().submitPollAnswer(surveyInfo, pageIndex, "", 0)
            if (!UniversityFormatorUtils.getInstance().isAtLeast(pageIndex + 1, pageSize)) {
                // The next question's type id selects the fragment: 1 multi-choose, 2 radio, 3
                // comment, 4 star point; any other id leaves the user on this page.
                when (surveyInfo!!.questionList.get(pageIndex + 1).questionTypeId) {
                    1 -> {
                        pollActivity.showMultiChooseFragment(surveyInfo, pageIndex + 1, pageSize, typeName, typeFrom)
                    }
                    2 -> {
                        pollActivity.showRadioFragment(surveyInfo, pageIndex + 1, pageSize, typeName, typeFrom)

                    }
                    3 -> {
                        pollActivity.showCommentFragment(surveyInfo, pageIndex + 1, pageSize, typeName, typeFrom)

                    }
                    4 -> {
                        pollActivity.showStarPointFragment(surveyInfo, pageIndex + 1, pageSize, typeName, typeFrom)

                    }

                }

            } else {
                println("asdf : ${surveyInfo!!.pollId}")
                // The analytics event is logged before the submit request is sent.
                UniversityAnalyticUtils.getInstance().logEvent("PollAndSurvey_submit", hashMapOf(
                        ParamKeys.categoryName to "Category",
                        ParamKeys.submitPoll to typeName!!,
                        ParamKeys.pollAndSurveyTitle to "Poll And Survey Title",
                        ParamKeys.submitPoll to surveyInfo!!.pollTitleEn!!
                ))
                // The presenter's result returns through showSubmitSuccess or showSubmitError.
                presenter.submitAnswer(surveyInfo!!.pollId)


            }
        })
        // Back also stores this page's answers first, so returning later restores them through
        // findSelectedAnswer.
        RxView.clicks(btn_back_radio).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(Consumer<Any> { e: Any ->
            UniversityPrefs.getInstance().submitPollAnswer(surveyInfo, pageIndex, "", 0)
            pollActivity.onBackPressed()
        })
    }

    /**
     * Binds the title text and the rule that enables the next button, re-evaluated whenever the
     * adapter reports a selection change.
     */
    private fun bindQuestionTitle(colorTitle: SpannableStringBuilder) {
        // A required question shows the red-asterisk title and enables next only while at least
        // one answer is selected; initially that is checked against the adapter's answers.
        if (surveyInfo!!.questionList.get(pageIndex).questionRequire == "Y") {
            RxTextView.text(tv_radio).accept(colorTitle)
            RxView.enabled(btn_next_radio).accept(adapter?.answers?.any {
                it.isSelected
            })
            adapter?.onSelectionChanged = { answers ->
                val selected = answers.filter {
                    it.isSelected
                }
                println("fifa Y list: ${selected.size}")
                RxView.enabled(btn_next_radio).accept(selected.size > 0)
            }
        } else {
            // An optional question shows the plain title and starts with next enabled.
            RxTextView.text(tv_radio).accept("${pageIndex + 1}/${pageSize} : ${if (UniversityPrefs.getInstance().isEnglish) surveyInfo!!.questionList.get(pageIndex).questionEn else surveyInfo!!.questionList.get(pageIndex).questionTh}")
            RxView.enabled(btn_next_radio).accept(true)
            // After any change the button is enabled only when the selected count reaches
            // answerLimit; with a limit of 1, clearing every choice disables it.
            adapter?.onSelectionChanged = { answers ->
                RxView.enabled(btn_next_radio).accept(answers.filter {
                    it.isSelected
                }.size >= surveyInfo!!.questionList.get(pageIndex).answerLimit!!)
            }
        }
    }



    companion object {
        /**
         * Packs all page parameters under the keys onCreate reads, so a fresh fragment and a
         * restored one see the same values.
         */
        fun newInstance(info: PollSurveyInfoModel?, indexPagePoll: Int, size: Int, typeName: String?, typeFrom: String?): PollRadioFragment = PollRadioFragment().apply {
            arguments = Bundle().apply {
                putParcelable("dataInfo", info)
                putInt("indexPagePoll", indexPagePoll)
                putInt("size", size)
                putString("typeName", typeName)
                putString("typeFrom", typeFrom)
            }
        }
    }
}
