/*
 * Shows one star-rating question of a multi-page poll and records the chosen score before moving
 * on. The poll model, page index, page count and two labels arrive as newInstance arguments and
 * survive recreation through the saved-state bundle under the same keys. onViewCreated uses them
 * to build the title, the image, two rating bars and the button states. The score is the sum of
 * two bars: rb_star holds up to five points and rb_star2 the points above five, and rb_star2 only
 * takes touches once rb_star is full. Next stores the score through
 * UniversityPrefs.submitPollAnswer, then opens the fragment for the next question's type or, on
 * the last page, logs an analytics event and asks the presenter to submit, whose result returns
 * through showSubmitSuccess or showSubmitError.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment

import mvp.core.base.ui.contract.MvpPresenter
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.squareup.picasso.Picasso
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import com.willy.ratingbar.ScaleRatingBar
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveySubmit
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveySubmitContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter.PollSubmitPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * Serves as the view of the submit contract and also owns its presenter; presenter callbacks show
 * result dialogs through host and navigate through the detail activity.
 */
class PollStarFragment : BaseMvpFragment<SurveySubmitContract.View, SurveySubmitContract.Presenter>(), SurveySubmitContract.View {

    /**
     * Set in onCreate by casting host, so it must not be read before onCreate, and a host that is
     * not a PollandSurveyDetailActivity makes that cast throw ClassCastException.
     */
    lateinit var act: PollandSurveyDetailActivity

    /**
     * Returns the presenter field, which is built once when the fragment object is constructed, so
     * every call returns the same instance.
     */
    override fun createPresenter(): SurveySubmitContract.Presenter {
        return presenter
    }

    companion object{
        /**
         * Packs everything the page needs into arguments. onCreate and onSaveInstanceState use
         * these same keys, so renaming one here means renaming it in both places. A null info is
         * stored as given, but onCreate then fails on its non-null assertion.
         */
        fun newInstance(info: PollSurveyInfoModel?, indexPagePoll: Int, size: Int, typeName: String?, typeFrom: String?): PollStarFragment = PollStarFragment().apply {
            arguments = Bundle().apply {
                putParcelable("pollInfo", info)
                putInt("indexPagePoll", indexPagePoll)
                putInt("size", size)
                putString("typeName", typeName)
                putString("typeFrom", typeFrom)
            }
        }

        /**
         * Stateless callback that only closes the dialog that invoked it; showLoading passes it as
         * the dismiss action.
         */
        object PollStarDismissListener: MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                dialog.dismiss()
            }

        }
    }

    /**
     * Whole-star values of rb_star and rb_star2; both buttons save their sum as the page's score.
     * Example: rb_star at 5 and rb_star2 at 3 give 8.
     */
    internal var firstStar = 0
    internal var secondStar = 0
    private var pollInfo: PollSurveyInfoModel? =null
    private var indexPage = 0
    private var size = 0
    internal val presenter: SurveySubmitContract.Presenter = PollSubmitPresenter()

    /**
     * Labels passed on unchanged to the next question's fragment. typeFrom also picks the dismiss
     * action after a successful submit, and typeName goes into the analytics event, where a null
     * value throws on its non-null assertion.
     */
    internal var typeName : String? = ""
    internal var typeFrom : String? = ""
    /**
     * Shows a dialog with the common_sorry_university title and the messenge_error_public_qr
     * message through act, closed by PollStarDismissListener.
     */
    override fun showLoading() {
        val title = getString(R.string.common_sorry_university)
        val message = getString(R.string.messenge_error_public_qr)
        act.showDialog(title, message, PollStarDismissListener)
    }

    /**
     * Runs after the presenter reports a successful submit. It removes this poll's pending entry
     * from the stored pollRequests, then shows the returned title and message. pollInfo and its
     * pollId must be non-null here, and a null title or message throws in the final call.
     */
    override fun showSubmitSuccess(submit: PollSurveySubmit) {
        val pollRequests = UniversityPrefs.getInstance().pollRequests
        if(pollRequests != null) {
            pollRequests.remove(pollInfo!!.pollId!!)
        }

        // Uses the En fields when isEnglish holds and the Th fields otherwise; showSubmitError
        // picks its text the same way.
        val title =  if(UniversityPrefs.getInstance().isEnglish) submit.data.titleMsgEn
        else submit.data.titleMsgTh
        val message =  if(UniversityPrefs.getInstance().isEnglish) submit.data.msgEn
        else submit.data.msgTh

        val listener: MultiPurposeDialog.OnDismissListener
        // The source the poll was opened from sets the dismiss action: QRCODE goes to main and
        // finishes, NOTI opens the poll list, and any other value, null included, shows the
        // activity's progress bar.
        when (typeFrom) {
            "QRCODE" -> {
                listener = object : MultiPurposeDialog.OnDismissListener{
                    override fun onDismiss() {
                        (activity as PollandSurveyDetailActivity).goToMainAndFinish()
                    }
                }
            }
            "NOTI" -> {
                listener = object : MultiPurposeDialog.OnDismissListener{
                    override fun onDismiss() {
                        (activity as PollandSurveyDetailActivity).openPollList()
                    }
                }
            }
            else -> {
                listener = object : MultiPurposeDialog.OnDismissListener{
                    override fun onDismiss() {
                        (activity as PollandSurveyDetailActivity).showProgressBar()
                    }
                }
            }
        }

        // Without a host the method returns silently, so the pending entry is already removed but
        // no dialog appears.
        val host = host ?: return
        host.showPollSubmitSuccess(title!!, message!!, listener)
    }

    /**
     * Shows the returned failure title and message in the same dialog used for success; nothing is
     * shown when host is null.
     */
    override fun showSubmitError(submit: PollSurveySubmit){
        val title =  if(UniversityPrefs.getInstance().isEnglish) submit.data.titleMsgEn
        else submit.data.titleMsgTh
        val message =  if(UniversityPrefs.getInstance().isEnglish) submit.data.msgEn
        else submit.data.msgTh
        if (host != null) {
            host!!.showPollSubmitSuccess(title!!, message!!, object : MultiPurposeDialog.OnDismissListener {
                override fun onDismiss() {
                    // A non-empty extraText3 preference leaves through exitToMainIfRoot; otherwise
                    // the activity only shows its progress bar.
                    if(UniversityPrefs.getInstance().extraText3.length>0){
                        (activity as PollandSurveyDetailActivity).exitToMainIfRoot()
                    }else{
                        (activity as PollandSurveyDetailActivity).showProgressBar()
                    }


                }
            })
        }
    }
    fun getDetailActivity() : PollandSurveyDetailActivity{
        return act
    }
    /**
     * On recreation, values are restored from the saved bundle and the method returns early, so
     * arguments are read only on first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        act = host as PollandSurveyDetailActivity
        if (savedInstanceState != null) {
            pollInfo = savedInstanceState.getParcelable("pollInfo")
            indexPage = savedInstanceState.getInt("indexPagePoll")
            size = savedInstanceState.getInt("size")
            typeName = savedInstanceState.getString("typeName")
            typeFrom = savedInstanceState.getString("typeFrom")


            return
        }
        // A null arguments bundle or a missing pollInfo throws here; getInt yields 0 for a missing
        // key, so the index and size then fall back to 0.
        pollInfo = arguments?.getParcelable<PollSurveyInfoModel>("pollInfo")!!
        indexPage = arguments?.getInt("indexPagePoll")!!.toInt()
        size = arguments?.getInt("size")!!.toInt()
        typeName = arguments?.getString("typeName")
        typeFrom = arguments?.getString("typeFrom")
    }

    /**
     * Writes the same five keys that onCreate reads on recreation, so the page position and poll
     * model outlive configuration changes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pollInfo", pollInfo)
        outState.putInt("indexPagePoll", indexPage)
        outState.putInt("size", size)
        outState.putString("typeName", typeName)
        outState.putString("typeFrom", typeFrom)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_poll_and_survey_star_point, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Leaving the first page clears every isSelected flag in every question's answers and drops
     * all pending poll requests. Leaving a later page stores this page's answer with empty text
     * and a score of 0. pollInfo and each answerList must be non-null.
     */
    override fun onDetach() {
        if (indexPage == 0) {

            println("if indexRadio : " + indexPage)

            // On the first page, clear all selections and the pending poll requests
            for (i in 0 until pollInfo!!.questionList.size) {
                for (j in 0 until pollInfo!!.questionList[i].answerList!!.size) {
                    pollInfo?.questionList?.get(i)?.answerList?.get(j)?.isSelected = false
                }
            }


            UniversityPrefs.getInstance().pollRequests = null

        } else {
            UniversityPrefs.getInstance().submitPollAnswer(pollInfo, indexPage, "", 0)

        }
        super.onDetach()
    }

    /**
     * Builds the page for questionList[indexPage]: the title, an optional image, one or two rating
     * bars with legends, restored ratings, and the next and back handlers. The list is indexed
     * without checks, so indexPage must be valid and answerRatingPoint non-null.
     */
    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val indicatorDefault: Boolean
        println("typeFROM viewcre : $typeFrom")
        // This isAtLeast check also decides, in the click handler, whether next submits the poll;
        // here it relabels the button as submit.
        if (UniversityFormatorUtils.getInstance().isAtLeast(indexPage + 1, size)) {
            val next2 = requireView().findViewById<Button>(ResourceIds.ViewIds.btn_next_star)
            next2.setText(getString(R.string.btn_poll_submit))
        }
        // For a required question the title ends with a red asterisk. The span runs from the
        // length of the text without the asterisk to the end. Example: page 0 of 3 with question
        // "Rate us" gives "1/3 : Rate us*", a 13-character prefix, so only index 13 is red.
        val title = SpannableStringBuilder(((indexPage + 1).toString() + "/" + size + " : " + if (UniversityPrefs.getInstance().isEnglish) pollInfo!!.questionList[indexPage].questionEn else pollInfo!!.questionList[indexPage].questionTh) + "*")
        title.setSpan(ForegroundColorSpan(Color.RED), (((indexPage + 1).toString() + "/" + size + " : " + if (UniversityPrefs.getInstance().isEnglish) pollInfo!!.questionList[indexPage].questionEn else pollInfo!!.questionList[indexPage].questionTh).length), title.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        // Only a questionRequire equal to Y gets the asterisk title; any other value, null
        // included, gets the same text without it.
        if (pollInfo?.questionList?.get(indexPage)?.questionRequire?.equals("Y") == true) {
            RxTextView.text(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_title_star)).accept(title)
        } else {
            val questionTitle = (indexPage + 1).toString() + "/" + size + " : " + if (UniversityPrefs.getInstance().isEnglish) pollInfo!!.questionList[indexPage].questionEn else pollInfo!!.questionList[indexPage].questionTh
            RxTextView.text(requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_title_star)).accept(questionTitle)
        }

        // A missing or empty questionImageUrl hides the image view.
        if (pollInfo?.questionList?.get(indexPage)?.questionImageUrl.isNullOrEmpty()) {
            val gone = requireView().findViewById<AdjustableImageView>(ResourceIds.ViewIds.imv_pic_star_comment)
            gone.visibility = View.GONE
        } else {
            val gone = requireView().findViewById<AdjustableImageView>(ResourceIds.ViewIds.imv_pic_star_comment)
            gone.visibility = View.VISIBLE
            val questionImageUrl = pollInfo?.questionList?.get(indexPage)?.questionImageUrl
            val pollCommentImageView = requireView().findViewById<AdjustableImageView>(ResourceIds.ViewIds.imv_pic_star_comment)
            // Repeats the emptiness check so the URL is known to be non-null; Picasso loads it
            // into the view with no callback.
            if (questionImageUrl != null && questionImageUrl.isNotEmpty()) {
                Picasso.with(activity)
                        .load(questionImageUrl)
                        .into(pollCommentImageView, null)
            }
        }
        // Ratings above five are split over two bars: rb_star2 appears with answerRatingPoint
        // minus five stars, and rb_star's star count is left unchanged here. Example: 10 points
        // give rb_star2 5 stars. Five or fewer use rb_star alone, with exactly that many stars.
        if (pollInfo!!.questionList[indexPage].answerRatingPoint!!> 5) {
            val visible = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2)
            visible.visibility = View.VISIBLE
            val stepSize = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2)
            stepSize.stepSize = 1f
            val firstStep = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2)
            firstStep.numStars = pollInfo!!.questionList[indexPage].answerRatingPoint!! - 5
        } else {
            val starPoint = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star)
            starPoint.numStars = pollInfo!!.questionList[indexPage].answerRatingPoint!!
            val stepSize = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star)
            stepSize.stepSize = 1f
        }
        // Legend labels: the highest-rating text, the top point as "N = ", and the lowest point
        // followed by its text.
        val rating = requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_max_rating)
        rating.text = pollInfo!!.questionList[indexPage].answerHighestRatingText
        val like = requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_max_like)
        like.text = pollInfo!!.questionList[indexPage].answerRatingPoint!!.toString() + " = "
        val like2 = requireView().findViewById<TextView>(ResourceIds.ViewIds.tv_low_rating)
        like2.text = pollInfo!!.questionList[indexPage].answerLowestRatingPoint.toString() + " = " + pollInfo!!.questionList[indexPage].answerLowestRatingText

        // Read before restoring, so firstStar still holds the bar's current value if restoring
        // throws.
        firstStar = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).rating.toInt()
        try {
            // Restores a stored score for this page and splits it across the bars, dropping any
            // fraction. Example: 7.0 sets rb_star to 5 and rb_star2 to 2; 3.6 sets rb_star to 3
            // and leaves rb_star2 unchanged.
            val c1 = UniversityPrefs.getInstance().getAnswerRatingPoint(pollInfo!!, indexPage)
            if (c1 > 5.0f) {
                requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).rating = 5.0f
                requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).rating = (c1 - 5.0f).toInt().toFloat()
            } else {
                requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).rating = c1.toInt().toFloat()
            }

            // A required question keeps next disabled until the restored score is positive; other
            // questions always allow next.
            if(pollInfo?.questionList?.get(indexPage)?.questionRequire?.equals("Y") == true){
                RxView.enabled(requireView().findViewById<Button>(ResourceIds.ViewIds.btn_next_star)).accept(c1 > 0.0f)
            }else{
                RxView.enabled(requireView().findViewById<Button>(ResourceIds.ViewIds.btn_next_star)).accept(true)
            }


            requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).setIsIndicator(requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).rating < 5.0f)// While the first rating bar is not full, the second one is not touchable

            firstStar = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).rating.toInt()
            secondStar = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).rating.toInt()
        } catch (e: Exception) {
            // Any exception while restoring leaves the bars as they are. firstStar is read again
            // and rb_star2 is locked by the same rule, while secondStar keeps its previous value.
            e.printStackTrace()
            firstStar = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).rating.toInt()
            indicatorDefault = requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).rating < 5.0f
            requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).setIsIndicator(indicatorDefault)// While the first rating bar is not full, the second one is not touchable
        }
        // Each change of rb_star updates firstStar. Dropping below five locks rb_star2 and resets
        // it to 0, so rb_star2 never keeps a value while rb_star is not full. The next button
        // follows the same required rule as when restoring.
        requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star).setOnRatingChangeListener { rating ->

            firstStar = rating.toInt()
            requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).setIsIndicator(rating < 5)// While the first rating bar is not full, the second one is not touchable
            requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).rating = if (rating < 5) 0f else requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).rating
            if(pollInfo?.questionList?.get(indexPage)?.questionRequire?.equals("Y") == true){
                RxView.enabled(requireView().findViewById<Button>(ResourceIds.ViewIds.btn_next_star)).accept(rating > 0f)
            }else{
                RxView.enabled(requireView().findViewById<Button>(ResourceIds.ViewIds.btn_next_star)).accept(true)
            }
        }
        // rb_star2 only updates secondStar, and it accepts touches only while rb_star is full.
        requireView().findViewById<ScaleRatingBar>(ResourceIds.ViewIds.rb_star2).setOnRatingChangeListener { rating ->
            secondStar = rating.toInt()
        }

        // Taps within 500 ms of an accepted one are dropped, so a double tap neither submits nor
        // navigates twice.
        RxView.clicks(requireView().findViewById<Button>(ResourceIds.ViewIds.btn_next_star))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        println("Result star1 = $firstStar")
                        println("Result star2 = $secondStar")
                        println("Result star pollid = " + pollInfo?.pollId)
                        // The summed score is stored before the branch, so this page's answer is
                        // kept whether the poll is submitted or another page opens.
                        UniversityPrefs.getInstance().submitPollAnswer(pollInfo, indexPage, "", firstStar + secondStar)

                        // On the last page a stored request for this poll must exist, since the
                        // log line otherwise throws NullPointerException. An analytics event is
                        // then logged, and the presenter submits the poll by id, which ends the
                        // handler.
                        if (UniversityFormatorUtils.getInstance().isAtLeast(indexPage + 1, size)) {
                            println((firstStar + secondStar).toString() + "click btn star = " + (UniversityPrefs.getInstance().pollRequests!![pollInfo!!.pollId] ?: throw NullPointerException()).questionList!![indexPage].answerRatingPoint)

                            val analyticsService = UniversityAnalyticUtils.getInstance()
                            val bundle = hashMapOf<String, String>()
                            bundle.put(Keys.ParamKeys.categoryName, "Category")
                            bundle.put(Keys.ParamKeys.submitPoll, typeName!!)
                            bundle.put(Keys.ParamKeys.pollAndSurveyTitle, "Poll And Survey Title")
                            bundle.put(Keys.ParamKeys.submitPoll, pollInfo!!.pollTitleEn!!)
                            analyticsService.logEvent("PollAndSurvey_submit", bundle)


                            presenter.submitAnswer(pollInfo!!.pollId)
                            return

                        }

                        // Otherwise the next question's type picks its fragment: 1 multi-choose, 2
                        // radio, 3 comment, 4 star point. Any other type leaves the user on this
                        // page.
                        when (pollInfo!!.questionList[indexPage+1].questionTypeId) {
                            1 -> getDetailActivity().showMultiChooseFragment(pollInfo, indexPage+1, size, typeName, typeFrom)
                            2 -> getDetailActivity().showRadioFragment(pollInfo, indexPage+1, size, typeName, typeFrom)
                            3 -> getDetailActivity().showCommentFragment(pollInfo, indexPage+1, size, typeName, typeFrom)
                            4 -> getDetailActivity().showStarPointFragment(pollInfo, indexPage+1, size, typeName, typeFrom)
                        }
                    }
                })

        // Back stores the current score first, then leaves the back press to the activity.
        RxView.clicks(requireView().findViewById<Button>(ResourceIds.ViewIds.btn_back_star))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {

                        UniversityPrefs.getInstance().submitPollAnswer(pollInfo, indexPage, "", firstStar + secondStar)
                        getDetailActivity().onBackPressed()
                    }
                })

    }
}
