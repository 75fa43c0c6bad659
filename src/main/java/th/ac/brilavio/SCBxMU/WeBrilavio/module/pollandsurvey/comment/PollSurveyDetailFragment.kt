/*
 * Shows a poll or survey's title, description, end date and image inside
 * PollandSurveyDetailActivity, and decides whether the start button may open the first question.
 * newInstance puts the model and origin tag into the argument bundle. onCreate reads them back,
 * preferring a saved state bundle, and onViewCreated binds them to the views. The description
 * switches between a two-line collapsed form and a full form through two rows that trade
 * visibility. Pressing the enabled button creates the shared pollRequests map in UniversityPrefs
 * if it is null, then asks the activity to show the screen that matches the question's type.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.inthecheesefactory.thecheeselibrary.widget.AdjustableImageView
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import java.util.concurrent.TimeUnit

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.PollSubmitRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.SurveyDetailContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter.EmptyPollListView
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import mvp.core.base.ui.contract.MvpPresenter

/**
 * Serves as both the SurveyDetailContract view and a swipe-refresh listener; the presenter comes
 * from a field that is set once, when the fragment is built.
 */
class PollSurveyDetailFragment : BaseMvpFragment<SurveyDetailContract.View, SurveyDetailContract.Presenter>(), SwipeRefreshLayout.OnRefreshListener, SurveyDetailContract.View {

    /**
     * The body is empty, so a swipe-refresh gesture reloads nothing here.
     */
    override fun onRefresh() {
    }

    /**
     * Read in onCreate; the later steps treat a null model or a null questionList as fatal and
     * throw NullPointerException.
     */
    private var surveyInfo: PollSurveyInfoModel? = null
    /**
     * The index of the question opened by the button; no code in this class changes it, so it
     * stays 0 and the first question is shown.
     */
    private var position = 0
    /**
     * Assigned in onCreate by casting host, so a host of any other type ends creation with a
     * ClassCastException.
     */
    lateinit var act: PollandSurveyDetailActivity
    private var presenter: SurveyDetailContract.Presenter = EmptyPollListView()
    /**
     * Passed unchanged to each question screen; onCreate reads only dataInfo and typeFrom from the
     * arguments, so this keeps its empty default unless it is assigned directly.
     */
    var pollTypeName = ""
    var typeFrom: String? = ""
    /**
     * Set in onViewCreated to the description in the current language; pollDesc copies it and is
     * the text every handler puts back into the view.
     */
    private var descEn: String? = ""
    var pollDesc: String? = ""

    companion object {

        /**
         * Stores the model, type name and origin tag under "dataInfo", "pollTypeName" and
         * "typeFrom"; a null model here makes a fresh onCreate throw.
         */
        fun newInstance(model: PollSurveyInfoModel?, typeName: String?, typeFrom: String?): PollSurveyDetailFragment {
            val fragment = PollSurveyDetailFragment()
            val args = Bundle()
            args.putParcelable("dataInfo", model)
            args.putString("pollTypeName", typeName)
            args.putString("typeFrom", typeFrom)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Returns the field created at construction, so the base class and this fragment hold the same
     * EmptyPollListView.
     */
    override fun createPresenter(): SurveyDetailContract.Presenter {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Doing the cast here means the activity reference is ready before the button handler set
        // up in onViewCreated can use it.
        act = host as PollandSurveyDetailActivity
        // When state is restored, each key is looked up in the saved bundle first and falls back
        // to the arguments; on a first start a missing model throws, while a missing typeFrom is
        // left null.
        if (savedInstanceState != null) {
            surveyInfo = savedInstanceState.getParcelable("dataInfo") as PollSurveyInfoModel? ?: arguments?.getParcelable<PollSurveyInfoModel>("dataInfo")
            typeFrom = savedInstanceState.getString("typeFrom") ?: arguments?.getString("typeFrom")
        } else {
            surveyInfo = arguments?.getParcelable<PollSurveyInfoModel>("dataInfo") ?: throw NullPointerException()
            typeFrom = (arguments?.getString("typeFrom"))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view = inflater.inflate(R.layout.fragment_poll_and_survey_detail, container, false)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three printed values are the same three conditions that later decide whether the
        // button is enabled; the first throws if questionList is null.
        println("okkkkkkk1 :" + (surveyInfo?.questionList ?: throw NullPointerException()).isEmpty().toString())

        println("okkkkkkk2 :" + UniversityFormatorUtils.getInstance().isTodayAfter(
            surveyInfo?.pollStartDate ?: "",
            surveyInfo?.pollEndDate ?: ""
        ).toString())
        println("okkkkkkk 3:" + (surveyInfo?.pollVotedStatus == "N").toString())
        // Title and description are chosen between the English and Thai fields by
        // UniversityPrefs.isEnglish.
        RxTextView.text(view.findViewById<TextView>(R.id.tv_poll_title_detail))
            .accept(if(UniversityPrefs.getInstance().isEnglish()){surveyInfo?.pollTitleEn} else {surveyInfo?.pollTitleTh})
        descEn = if(UniversityPrefs.getInstance().isEnglish()){surveyInfo?.pollDescEn} else {surveyInfo?.pollDescTh}
        pollDesc = descEn
        System.out.println("text L "+surveyInfo?.pollDescEn?.length.toString())
        view.findViewById<TextView>(R.id.tv_poll_info_detail).text = pollDesc
        if(pollDesc != null){
            // Once laid out, collapse long descriptions to two lines with an expand control
            view.findViewById<TextView>(R.id.tv_poll_info_detail).post(object : Runnable {
                override fun run() {
                    var tv = view.findViewById<TextView>(R.id.tv_poll_info_detail)
                    // lineCount is only valid after layout, which is why this runs in a posted
                    // Runnable; a description that wraps to 5 lines collapses to 2 with the expand
                    // row shown, while one of 2 lines or fewer hides both the divider and the
                    // expand row.
                    if(tv.lineCount > 2) {
                        view.findViewById<TextView>(R.id.tv_poll_info_detail).text = pollDesc
                        view.findViewById<NestedScrollView>(R.id.nes_poll_detail).isNestedScrollingEnabled = false
                        view.findViewById<TextView>(R.id.tv_poll_info_detail).maxLines = 2
                        view.findViewById<TextView>(R.id.tv_poll_info_detail).isEnabled = false
                        view.findViewById<View>(R.id.poll_detail_line).visibility =
                            View.GONE
                        view.findViewById<LinearLayout>(R.id.item_description_layout).visibility =
                            View.VISIBLE
                    }else{
                        view.findViewById<TextView>(R.id.tv_poll_info_detail).text = pollDesc
                        view.findViewById<NestedScrollView>(R.id.nes_poll_detail)
                        view.findViewById<View>(R.id.poll_detail_line).visibility =
                            View.GONE
                        view.findViewById<LinearLayout>(R.id.item_description_layout).visibility =
                            View.GONE
                    }
                }
            })
        }

        // throttleFirst passes the first tap and drops any others within the next 500 ms;
        // expanding removes the line limit, turns nested scrolling back on, and swaps the expand
        // row for the collapse row item_description_layout2, so the two rows are never both shown
        // after either handler runs.
        RxView.clicks(view.findViewById<LinearLayout>(R.id.item_description_layout)).throttleFirst(
            500,
            TimeUnit.MILLISECONDS
        )
            .subscribe { o ->
                view.findViewById<TextView>(R.id.tv_poll_info_detail).text = pollDesc
                view.findViewById<TextView>(R.id.tv_poll_info_detail).maxLines = Integer.MAX_VALUE
                view.findViewById<TextView>(R.id.tv_poll_info_detail).isEnabled = true
                view.findViewById<NestedScrollView>(R.id.nes_poll_detail).isNestedScrollingEnabled = true
                view.findViewById<LinearLayout>(R.id.item_description_layout).visibility =
                    View.GONE
                view.findViewById<View>(R.id.poll_detail_line).visibility =
                    View.VISIBLE
                view.findViewById<LinearLayout>(R.id.item_description_layout2).visibility =
                    View.VISIBLE
                Unit
            }

        // Undoes the expand handler: back to two lines, nested scrolling off, divider hidden, and
        // the expand row shown again in place of the collapse row.
        RxView.clicks(view.findViewById<LinearLayout>(R.id.item_description_layout2))
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { o ->
                view.findViewById<TextView>(R.id.tv_poll_info_detail).text = pollDesc
                view.findViewById<TextView>(R.id.tv_poll_info_detail).maxLines = 2
                view.findViewById<TextView>(R.id.tv_poll_info_detail).isEnabled = false
                view.findViewById<NestedScrollView>(R.id.nes_poll_detail).isNestedScrollingEnabled = false
                view.findViewById<View>(R.id.poll_detail_line).visibility =
                    View.GONE
                view.findViewById<LinearLayout>(R.id.item_description_layout2).visibility =
                    View.GONE
                view.findViewById<LinearLayout>(R.id.item_description_layout).visibility =
                    View.VISIBLE
                Unit
            }
        // A missing end date is passed to formatDate as an empty string.
        RxTextView.text(view.findViewById<TextView>(R.id.tv_poll_end_date))
                .accept(UniversityFormatorUtils.getInstance().formatDate(surveyInfo?.pollEndDate ?: ""))

        // Hides the image view when the URL is null or blank; Glide still runs and shows
        // bg_poll_default while loading and on error.
        RxView.visibility(view.findViewById<AdjustableImageView>(R.id.imv_poll_detail))
            .accept(!surveyInfo?.pollImageUrl.isNullOrBlank())
        Glide.with(context)
            .load(surveyInfo?.pollImageUrl)
            .apply(RequestOptions().placeholder(R.drawable.bg_poll_default)
                .error(R.drawable.bg_poll_default))
            .into(view.findViewById<AdjustableImageView>(R.id.imv_poll_detail))
        // Disables the button if there are no questions, if isTodayAfter rejects today against the
        // start and end dates, or if the vote status is anything other than "N"; for example, a
        // poll with 3 questions that is in its date range but has status "Y" stays disabled. A
        // click handler is subscribed only in the enabled branch.
        if ((surveyInfo?.questionList ?: throw NullPointerException()).isEmpty()||
                !UniversityFormatorUtils.getInstance().isTodayAfter(
                        surveyInfo?.pollStartDate ?: "",
                        surveyInfo?.pollEndDate ?: ""
                    )||surveyInfo?.pollVotedStatus != "N") {
            RxView.enabled(view.findViewById<Button>(R.id.btn_poll_detail)).accept(false)
        } else {
            RxView.enabled(view.findViewById<Button>(R.id.btn_poll_detail)).accept(true)
            RxView.clicks(view.findViewById<Button>(R.id.btn_poll_detail))
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe {

                        // This counts characters, not lines: a 120-character description collapses
                        // to two lines with the expand row shown, while 90 characters or fewer
                        // hide both rows; a null description counts as 0.
                        if((pollDesc?.length ?: 0) > 90){
                            view.findViewById<TextView>(R.id.tv_poll_info_detail).text = pollDesc
                            view.findViewById<TextView>(R.id.tv_poll_info_detail).maxLines = 2
                            view.findViewById<NestedScrollView>(R.id.nes_poll_detail).isSmoothScrollingEnabled = false
                            view.findViewById<View>(R.id.poll_detail_line).visibility =
                                View.GONE
                            view.findViewById<LinearLayout>(R.id.item_description_layout2).visibility =
                                View.GONE
                            view.findViewById<LinearLayout>(R.id.item_description_layout).visibility =
                                View.VISIBLE
                        }else{
                            view.findViewById<TextView>(R.id.tv_poll_info_detail).text = pollDesc
                            view.findViewById<NestedScrollView>(R.id.nes_poll_detail)
                            view.findViewById<View>(R.id.poll_detail_line).visibility =
                                View.GONE
                            view.findViewById<LinearLayout>(R.id.item_description_layout).visibility =
                                View.GONE
                        }

                        UniversityPrefs.getInstance().isCampusLoaded = true
                        // The map is created only when it is null, so a map left from an earlier
                        // poll is kept and gets no entry for this poll; a new map gets one empty
                        // PollSubmitRequest keyed by the poll id.
                        if (UniversityPrefs.getInstance().pollRequests == null) {
                            println("fifafifaaaa")
                            UniversityPrefs.getInstance().pollRequests = HashMap()
                            // 99988 is the fallback key when the poll has no id
                            UniversityPrefs.getInstance().pollRequests!!.put(surveyInfo?.pollId?:99988,PollSubmitRequest())
                        }
                        // Type 1 opens the multi-choose screen, 2 the radio screen, 3 the comment
                        // screen and 4 the star-point screen; any other type id opens nothing.
                        // Each screen gets the model, the index and the total question count, such
                        // as index 0 of 5. Types 3 and 4 throw if the model is null, while types 1
                        // and 2 pass it on as nullable.
                        when ((surveyInfo?.questionList ?: throw NullPointerException())[position].questionTypeId) {
                            1 -> {
                                println("fifa" + position.toString() + "na kub" + surveyInfo?.questionList!![position].questionTypeId)
                                act.showMultiChooseFragment(surveyInfo, position, surveyInfo?.questionList?.size ?: throw NullPointerException(),pollTypeName,typeFrom)
                            }
                            2 ->
                                act.showRadioFragment(
                                    surveyInfo,
                                    position,
                                    surveyInfo?.questionList?.size ?: throw NullPointerException(),pollTypeName,typeFrom
                                )
                            3 ->
                                act.showCommentFragment(
                                    surveyInfo ?: throw NullPointerException(),
                                    position,
                                    surveyInfo?.questionList?.size ?: throw NullPointerException(),pollTypeName,typeFrom
                                )
                            4 -> act.showStarPointFragment(
                                surveyInfo ?: throw NullPointerException(),
                                position,
                                surveyInfo?.questionList?.size ?: throw NullPointerException(),pollTypeName,typeFrom
                            )
                        }
                        Unit
                    }

        }
    }
}
