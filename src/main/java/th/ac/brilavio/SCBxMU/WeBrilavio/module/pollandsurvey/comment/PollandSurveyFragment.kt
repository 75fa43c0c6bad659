/*
 * Shows polls and surveys in a list under a pull-to-refresh layout, loads them through an MVP
 * presenter, and routes each tap either to a message dialog or to a detail screen. onCreate takes
 * the host as a PollandSurveyActivity and builds the adapter. The presenter is attached when the
 * view is inflated, and data is requested once the view exists. Results come back through
 * showPollSurveyList, which sorts unvoted polls first. Failures come back through showLoading,
 * which shows the not-found text and a dialog that closes the activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.comment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.android.synthetic.main.fragment_poll_and_survey.*
import mvp.core.base.ui.contract.MvpPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Poll
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyListModel
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.adapter.PollSurveyAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.contract.PollSurveyListContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.presenter.PollListPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollandSurveyFragment : BaseMvpFragment<PollSurveyListContract.View, PollSurveyListContract.Presenter>(),PollSurveyListContract.View{

    lateinit var act: PollandSurveyActivity
    lateinit var adp: PollSurveyAdapter
    private val pollIds = arrayListOf<Int>()
    /**
     * Created once with the fragment, so createPresenter and the fragment's own calls share the
     * same instance.
     */
    private val presenter: PollSurveyListContract.Presenter = PollListPresenter()

    companion object {
        fun newInstance(): PollandSurveyFragment = PollandSurveyFragment()
    }

    override fun createPresenter(): PollSurveyListContract.Presenter = presenter

    /**
     * Acts as the failure path: it clears both progress indicators, shows the not-found text, then
     * shows a dialog whose button finishes the host activity.
     */
    override fun showLoading() {
        act.hideProgress()
        srl_pollRefresh.isRefreshing = false
        rc_poll_main.visibility = View.GONE
        tv_poll_not_found_data.visibility = View.VISIBLE
        tv_poll_not_found_data.text = getString(R.string.text_default_poll_not_found)
        act.showDialog(getString(R.string.common_sorry_university),getString(R.string.messenge_error_public_qr),MaterialDialog.SingleButtonCallback { dialog, _ ->
            dialog.dismiss()
            getPollActivity().finish()
        })
    }

    override fun showPollSurveyList(pollSurveyListModel: PollSurveyListModel) {
        act.hideProgress()
        val dataList = pollSurveyListModel.data.polls
        // An empty result only swaps the list for the not-found text; the adapter keeps whatever
        // list it held before.
        if (dataList.isEmpty()){
            //No Data
            rc_poll_main.visibility = View.GONE
            tv_poll_not_found_data.visibility = View.VISIBLE
            tv_poll_not_found_data.text = getString(R.string.text_default_poll_not_found)
        }else {

            rc_poll_main.visibility = View.VISIBLE
            tv_poll_not_found_data.visibility = View.GONE
            val pollList = dataList
            // The list is sorted twice: first by voted date, then by voted status. sortWith is
            // stable, so the date order survives inside each status group, leaving unvoted polls
            // first and each group in date order.
            if (pollList.size > 1) {
                pollList.sortWith(VotedDateComparator())
            }
            pollList.sortWith(VotedStatusComparator())
            // The adapter receives this same list instance, and notifyDataSetChanged redraws every
            // row.
            adp.pollList = pollList
            adp.activity = act
            adp.notifyDataSetChanged()

        }
        // Runs in both branches, so a pull-to-refresh spinner always stops once data arrives.
        srl_pollRefresh.isRefreshing = false
    }

    // Polls not yet voted come first
    internal class VotedStatusComparator : Comparator<Poll> {
        /**
         * "Y" maps to 1 and any other value, null included, maps to 0, so ascending order puts
         * polls not marked "Y" before voted ones.
         */
        override fun compare(a: Poll, b: Poll): Int = compareValues(if (a.pollVotedStatus == "Y") 1 else 0, if(b.pollVotedStatus == "Y") 1 else 0)
    }

    internal class VotedDateComparator : Comparator<Poll> {
        /**
         * Compares b's formatted date before a's, giving the reverse of the formatted values'
         * natural order; a null date is formatted as an empty string.
         */
        override fun compare(a: Poll, b: Poll): Int = compareValues(UniversityFormatorUtils.getInstance()!!.formatDateTime24(b.pollVotedDate ?: ""), UniversityFormatorUtils.getInstance()!!.formatDateTime24(a.pollVotedDate ?: ""))
    }

    fun getPollActivity():PollandSurveyActivity{
        return act
    }

    fun reloadPolls(){
        // The progress shown here is hidden again by either showPollSurveyList or showLoading.
        act.showProgress3()
        presenter.loadPollSurvey()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException under any other host; act must be set here before any view
        // callback uses it.
        act = host as PollandSurveyActivity
        adp = PollSurveyAdapter({ data, typeName ->
            val pollActivity = getPollActivity()
            val pollTypeName = typeName!!
            // Null data also takes this branch, because null is not equal to "", and it then shows
            // empty title and message texts.
            if (data?.titleMsgEn != "")
            {
                val title = if (UniversityPrefs.getInstance()!!.isEnglish) data?.titleMsgEn else data?.titleMsgTh
                val message = if (UniversityPrefs.getInstance()!!.isEnglish) data?.msgEn else data?.msgTh
                pollActivity.hideProgress()
                // The dialog text follows the app language setting, and FragmentRefreshCallback is
                // passed as the button callback.
                pollActivity.showDialog(title ?: "", message ?: "", PollandSurveyActivity.FragmentRefreshCallback(pollActivity))
            } else {
                val intent = Intent(pollActivity, PollandSurveyDetailActivity::class.java)
                intent.putExtra("pollSurveyInfoData" ,data)
                intent.putExtra("pollTypeName", pollTypeName)
                // The detail activity is started from the host activity with request code 3321, so
                // the result is delivered to the activity, not to this fragment.
                pollActivity.startActivityForResult(intent, 3321)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_poll_and_survey, container, false)
        // Attached here and detached in onDestroyView, so the presenter only reaches this view
        // while its widgets exist.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rc_poll_main.setHasFixedSize(true)
        rc_poll_main.layoutManager = LinearLayoutManager(act)
        rc_poll_main.adapter = adp

        // Runs after the adapter is set, so a fast result always has a list to fill.
        reloadPolls()

        srl_pollRefresh.setOnRefreshListener(RefreshListener())

    }

    /**
     * Refresh data when pull down
     */
    private inner class RefreshListener : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            // This path skips showProgress3, so only the swipe spinner shows while polls reload.
            presenter.loadPollSurvey()
            srl_pollRefresh.isRefreshing = true
        }
    }
}
