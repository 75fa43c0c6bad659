/*
 * Shows one free-text question of a multi-page poll, with the poll model, page index, page count
 * and two routing strings taken from arguments or saved state. On view creation it restores any
 * stored answer from UniversityPrefs, builds the numbered title and enables the next button only
 * when the question's required flag and the text allow it. Next, back and detach each write the
 * current comment to UniversityPrefs. Next either opens the fragment for the following question's
 * type through the host activity or, on the last page, logs an analytics event and asks the
 * presenter to submit. Presenter callbacks show a dialog whose dismiss action depends on
 * redirectTarget or typeFrom.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_poll_and_survey_comment.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PollSubmitRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveySubmit
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveySubmitContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter.PollSubmitPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollCommentFragment : BaseMvpFragment<SurveySubmitContract.View, SurveySubmitContract.Presenter>(), SurveySubmitContract.View {

    /**
     * Stateless dialog callback that only dismisses the dialog, so one shared instance is reused
     * for every dialog.
     */
    private class DismissListener : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }

        companion object {
            val instance = DismissListener()
        }
    }


    lateinit var act: PollandSurveyDetailActivity
    /**
     * Live Editable of et_comment, assigned in onViewCreated and replaced on every text change, so
     * click handlers and onDetach read the current text.
     */
    lateinit var etComment: Editable
    /**
     * Number of ' ' characters in the current text, recounted from zero on each change; tabs and
     * newlines are not counted.
     */
    var spaceCount: Int = 0

    private var pollInfo: PollSurveyInfoModel? = null

    /**
     * Zero-based index into pollInfo.questionList; the title shows it plus one.
     */
    var indexPagePoll: Int = 0
        private set
    private var pageCount: Int = 0

    /**
     * Returned by createPresenter, so the base class and the fragment's own submitAnswer call use
     * one presenter object.
     */
    private var presenter: SurveySubmitContract.Presenter = PollSubmitPresenter()

    private var typeFrom: String? = ""
    private var savedComment: String? = ""
    private var typeName: String? = ""

    /**
     * Only the exact string "Y" marks the current question as required; any other value, including
     * null, makes it optional.
     */
    private val isRequired: Boolean
        get() = this.pollInfo!!.questionList[this.indexPagePoll].questionRequire == "Y"

    override fun createPresenter(): SurveySubmitContract.Presenter {
        return presenter
    }

    /**
     * Shows a fixed dialog through the host activity whose only button action is dismissal.
     */
    override fun showLoading() {
        act.showDialog(
            getString(R.string.common_sorry_university),
            getString(R.string.messenge_error_public_qr),
            DismissListener.instance
        )
    }

    override fun showSubmitSuccess(submit: PollSurveySubmit) {
        // Replaces the stored request for this poll with an empty PollSubmitRequest, so reopening
        // the poll restores no earlier answers.
        UniversityPrefs.getInstance().pollRequests?.set(pollInfo!!.pollId!!, PollSubmitRequest())
        val title = if (UniversityPrefs.getInstance().isEnglish) submit.data.titleMsgEn else submit.data.titleMsgTh
        val message = if (UniversityPrefs.getInstance().isEnglish) submit.data.msgEn else submit.data.msgTh
        host?.showPollSubmitSuccess(title!!, message!!, object : MultiPurposeDialog.OnDismissListener {
            override fun onDismiss() {
                // A non-empty redirectTarget ends the flow through exitToMainIfRoot and skips the
                // progress bar.
                if (UniversityPrefs.getInstance().redirectTarget.isNotEmpty()) {
                    (activity as PollandSurveyDetailActivity).exitToMainIfRoot()
                    return
                }
                (activity as PollandSurveyDetailActivity).showProgressBar()
            }
        })
    }

    override fun showSubmitError(submit: PollSurveySubmit) {
        val title = if (UniversityPrefs.getInstance().isEnglish) submit.data.titleMsgEn else submit.data.titleMsgTh
        val message = if (UniversityPrefs.getInstance().isEnglish) submit.data.msgEn else submit.data.msgTh
        // where the dialog leads depends on how the poll was opened
        if (typeFrom == "QRCODE") {
            println()
            host?.showPollSubmitSuccess(title!!, message!!, object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).showProgressBar()
                }
            })
        } else if (typeFrom == "NOTI") {
            host?.showPollSubmitSuccess(title!!, message!!, object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).openPollList()
                }
            })
        } else {
            host?.showPollSubmitSuccess(title!!, message!!, object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    (activity as PollandSurveyDetailActivity).finishWithResult()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the host to be a PollandSurveyDetailActivity; any other host throws a
        // ClassCastException here.
        act = host as PollandSurveyDetailActivity
        // Saved state takes precedence over arguments; both use the same keys that newInstance and
        // onSaveInstanceState write.
        if (savedInstanceState != null) {
            this.pollInfo = savedInstanceState.getParcelable<PollSurveyInfoModel>("question")
            this.indexPagePoll = savedInstanceState.getInt("indexPagePoll")
            this.pageCount = savedInstanceState.getInt("size")
            this.typeName = savedInstanceState.getString("typeName")
            this.typeFrom = savedInstanceState.getString("typeFrom")
        } else {
            // The !! throws when there is no arguments bundle, so the fragment must be created
            // through newInstance.
            this.pollInfo = arguments?.getParcelable<PollSurveyInfoModel>("question")!!
            this.indexPagePoll = arguments?.getInt("indexPagePoll")!!
            this.pageCount = arguments?.getInt("size")!!
            this.typeName = arguments?.getString("typeName")
            this.typeFrom = arguments?.getString("typeFrom")
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keys must stay identical to those read in onCreate or restored fragments lose their
        // question and position.
        outState.putParcelable("question", pollInfo)
        outState.putInt("indexPagePoll", indexPagePoll)
        outState.putInt("size", pageCount)
        outState.putString("typeName", typeName)
        outState.putString("typeFrom", typeFrom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_poll_and_survey_comment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        savedComment = et_comment.text.toString()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        println("typeFrom : $typeFrom")

        // A null or empty image url hides the image view.
        if (!pollInfo!!.questionList[indexPagePoll].questionImageUrl.isNullOrEmpty()) {
            imv_title_comment.setVisibility(View.VISIBLE)
            Glide.with(act).load(pollInfo!!.questionList[indexPagePoll].questionImageUrl).into(imv_title_comment)
        } else {
            imv_title_comment.setVisibility(View.GONE)
        }

        // The button is relabelled as submit when isAtLeast is true for the one-based page number
        // and pageCount, the same test that picks submission over navigation in the click handler.
        if (UniversityFormatorUtils.getInstance().isAtLeast(indexPagePoll + 1, pageCount)) {
            btn_next_comment.setText(getString(R.string.btn_poll_submit))
        }

        /* #show saving answer */
        try {
            // Any exception while reading the stored answer, such as an index beyond the stored
            // question list, falls back to an empty comment.
            val answerComment = UniversityPrefs.getInstance().pollRequests?.get(pollInfo!!.pollId)
                ?.questionList?.get(indexPagePoll)?.answerComment ?: ""
            RxTextView.text(et_comment).accept(answerComment)
        } catch (e: Exception) {
            e.printStackTrace()
            RxTextView.text(et_comment).accept("")
        }

        // With indexPagePoll 2 and pageCount 5 the title starts "3/5 : " followed by the question
        // in the current language.
        val desc: String
        if (UniversityPrefs.getInstance().isEnglish) {
            desc = "${indexPagePoll + 1}/$pageCount : ${pollInfo?.questionList!![indexPagePoll].questionEn}"
        } else {
            desc = "${indexPagePoll + 1}/$pageCount : ${pollInfo?.questionList!![indexPagePoll].questionTh}"
        }
        val spanString = SpannableStringBuilder("$desc*")
        // Only the trailing '*' is coloured red, because the span starts at desc.length and ends
        // at the builder's length.
        spanString.setSpan(ForegroundColorSpan(Color.RED), desc.length, spanString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (isRequired) {
            RxTextView.text(tv_title_comment).accept(spanString)
        } else {
            RxTextView.text(tv_title_comment).accept("$desc")
        }

        val enabled = !isRequired

        RxView.enabled(btn_next_comment).accept(enabled)
        // The restored text is set before the TextWatcher is attached, so the initial enabled
        // state is computed here; this check uses raw length only, so a restored "   " on a
        // required question leaves the button enabled until the text changes.
        val valuesOnLoad = et_comment.text.toString()
        RxView.enabled(btn_next_comment).accept(
            !(isRequired && valuesOnLoad.length <= 0))
        et_comment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null) {
                    etComment = editable

                    val length = etComment.length
                    spaceCount = 0
                    println()
                    // For "  " the length is 2 and spaceCount is 2, so it counts as blank; for " a
                    // " the length is 3 and spaceCount is 2, so it counts as real text.
                    for (i in 0 until editable.length) {
                        if (editable[i] == ' ') {
                            spaceCount++
                            println("count++ : $spaceCount")
                        }
                    }

                    // a comment made only of spaces counts as empty
                    if (length == 0) {
                        // Empty text enables the button only for optional questions, and leaves
                        // the error message's visibility unchanged.
                        btn_next_comment.isEnabled =
                            pollInfo!!.questionList[indexPagePoll].questionRequire != "Y"
                    } else if (length == spaceCount) {
                        if (pollInfo!!.questionList[indexPagePoll].questionRequire != "Y") {
                            btn_next_comment.isEnabled = true
                        } else {
                            // Blank text on a required question shows the error message and
                            // disables the button.
                            tv_message_error.visibility = View.VISIBLE
                            btn_next_comment.isEnabled = false
                        }
                    } else {
                        // Any non-space character hides the error message and enables the button,
                        // whatever the required flag.
                        tv_message_error.visibility = View.GONE
                        btn_next_comment.isEnabled = true
                    }
                }
            }

        })

        // Initialised from the restored text, so a click before any typing still saves the
        // restored comment.
        etComment = et_comment.text!!
        RxView
            .clicks(btn_next_comment)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Any> {
                // Stores this page's comment before leaving, so the next fragment and a later
                // return to this page both see it.
                UniversityPrefs.getInstance().submitPollAnswer(pollInfo, indexPagePoll, etComment.toString(), 0)
                if (!UniversityFormatorUtils.getInstance().isAtLeast(indexPagePoll + 1, pageCount)) {

                    // Routes by the next question's type id: 1 multi choose, 2 radio, 3 comment, 4
                    // star point; any other id leaves the user on this page with the answer
                    // already saved.
                    val questionTypeId = pollInfo!!.questionList[indexPagePoll + 1].questionTypeId

                    when (questionTypeId) {
                        1 -> act.showMultiChooseFragment(pollInfo, indexPagePoll + 1, pageCount, typeName, typeFrom)
                        2 -> act.showRadioFragment(pollInfo, indexPagePoll + 1, pageCount, typeName, typeFrom)
                        3 -> act.showCommentFragment(pollInfo, indexPagePoll + 1, pageCount, typeName, typeFrom)
                        4 -> act.showStarPointFragment(pollInfo, indexPagePoll + 1, pageCount, typeName, typeFrom)
                    }

                } else {
                    UniversityAnalyticUtils.getInstance()
                        .logEvent(
                            "PollAndSurvey_submit", hashMapOf(
                                Keys.ParamKeys.categoryName to "Category",
                                Keys.ParamKeys.submitPoll to typeName!!,
                                Keys.ParamKeys.pollAndSurveyTitle to "Poll And Survey Title",
                                Keys.ParamKeys.submitPoll to pollInfo!!.pollTitleEn!!))


                    // Submission is keyed only by pollId; the answers come from what was stored in
                    // UniversityPrefs.
                    presenter.submitAnswer(pollInfo!!.pollId)
                }
            })

        RxView
            .clicks(btn_back_comment)
            .throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe(Consumer<Any> {
                // Saves the comment before going back, so returning to this page restores it.
                UniversityPrefs.getInstance().submitPollAnswer(pollInfo, indexPagePoll, etComment.toString(), 0)
                act.onBackPressed()
            })
    }

    override fun onDetach() {
        // Leaving the first page clears isSelected on every answer of every question and drops all
        // stored requests, discarding the in-progress poll.
        if (this.indexPagePoll == 0) {
            println("if indexRadio : " + this.indexPagePoll)
            val size = pollInfo!!.questionList.size
            for (i in 0 until size) {
                for (j in 0 until pollInfo!!.questionList[i].answerList!!.size) {
                    pollInfo!!.questionList[i].answerList!![j].isSelected = false
                }
            }
            UniversityPrefs.getInstance().pollRequests = null
        } else {

            // On any later page the current comment is stored, so a page destroyed by navigation
            // still keeps its answer.
            UniversityPrefs.getInstance().submitPollAnswer(
                pollInfo,
                indexPagePoll,
                etComment.toString(),
                0
            )

        }
        super.onDetach()
        println()
    }


    companion object {
        /**
         * Packs the arguments under the keys onCreate reads; size becomes pageCount.
         */
        fun newInstance(info: PollSurveyInfoModel?, indexPagePoll: Int, size: Int, typeName: String?, typeFrom: String?): PollCommentFragment = PollCommentFragment().apply {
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
