/*
 * Shows one poll and submits the user's vote. onViewCreated fills the labels and the choice list
 * from PollInfo, then wires the submit button, which stays disabled until a choice is selected. A
 * click sends the poll key and the chosen choice ids to the presenter. Its three view callbacks
 * each hide the loading indicator and show a dialog that closes the host activity. The presenter
 * is attached when the view is inflated and detached when the view is destroyed.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.find
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.BaseMvpFragment
import th.ac.brilavio.SCBxMU.WeBrilavio.dialog.MultiPurposeDialog
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventSubmitRegisResponse
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollInfo
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.activity.PollVoteActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.adapter.PollVoteAdapter
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.contract.PollVoteContract
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.presenter.PollVoteSubmitPresenter
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollVoteFragment : BaseMvpFragment<PollVoteContract.PollVoteView, PollVoteContract.PollVotePresenter>(), PollVoteContract.PollVoteView {

    companion object

    /**
     * createPresenter returns this same instance, so the base class and this fragment share one
     * presenter.
     */
    var presenter: PollVoteContract.PollVotePresenter = PollVoteSubmitPresenter()
    override fun createPresenter() = presenter

    var pollInfo: PollInfo? = null
    var pollKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only on first creation; after that, the values saved in
        // onSaveInstanceState are used.
        if (savedInstanceState == null) {
            pollInfo = arguments?.getParcelable("pollInfo")
            pollKey = arguments?.getString("pollKey")
        } else {
            pollInfo = savedInstanceState.getParcelable("pollInfo")
            pollKey = savedInstanceState.getString("pollKey")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("pollInfo", pollInfo)
        outState.putString("pollKey", pollKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_pull_vote, container, false)
        // Paired with detachView in onDestroyView, so presenter callbacks reach this fragment only
        // while its view exists.
        presenter.attachView(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown only when the flag is exactly "Y". RxBinding's visibility consumer uses GONE
        // otherwise, including when pollInfo is null.
        RxView.visibility(view.find<TextView>(ResourceIds.ViewIds.tv_anonymous)).accept(pollInfo?.anonymous == "Y")

        // Only an explicit "N" hides the hint, and INVISIBLE keeps its layout space; a null
        // pollInfo leaves it visible.
        if (pollInfo?.multipleVote == "N") {
            view.find<TextView>(ResourceIds.ViewIds.tv_allow_choose).visibility = View.INVISIBLE
        }

        // The language preference picks the English or Thai text, and the same rule is used for
        // the description.
        RxTextView.text(view.find<TextView>(ResourceIds.ViewIds.tv_title_poll)).accept(when(UniversityPrefs.getInstance().isEnglish()) {
            true -> pollInfo?.titleEn
            false -> pollInfo?.titleTh
        })

        RxTextView.text(view.find<TextView>(ResourceIds.ViewIds.tv_desc_poll)).accept(when(UniversityPrefs.getInstance().isEnglish()) {
            true -> pollInfo?.descEn
            false -> pollInfo?.descTh
        })

        view.find<RecyclerView>(ResourceIds.ViewIds.rc_poll_choose).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@PollVoteFragment.context)
            adapter = this@PollVoteFragment.adapter.apply {
                // Multi-select applies only on exactly "Y"; any other value, including a null
                // pollInfo, makes the list single choice.
                multiSelect = pollInfo?.multipleVote == "Y"
                choices = pollInfo?.choiceList
            }
        }

        // throttleFirst passes the first click and drops further clicks for 500 ms, so a double
        // tap sends one vote.
        RxView.clicks(view.find<Button>(ResourceIds.ViewIds.btn_poll_submit))
                .throttleFirst(500L,
                        TimeUnit.MILLISECONDS)
                .subscribe { _ ->
                    showLoading2()

                    presenter.submitVote(pollKey
                            , when (pollInfo?.multipleVote == "Y") {
                        // Multi-vote sends the id of every selected choice as a string. For
                        // example, choices with ids 3 and 7 selected give ["3", "7"].
                        true -> adapter.choices?.filter {
                            it.isSelected
                        }?.map { it.choiceId.toString() } as ArrayList<String>

                        // Single-choice polls submit the choice at the selected position
                        false -> arrayListOf(adapter.choices?.get(adapter.selectedPosition)?.choiceId.toString())
                    })

                }

        adapter.apply {
            // Submit is enabled while at least one choice is selected: 0 selected disables it and
            // 2 enable it. It starts disabled until the first selection.
            onSelectionChanged = { choices ->
                setSubmitEnabled(0 < choices.count { choice ->
                    choice.isSelected
                })
            }
        }.run {
            setSubmitEnabled(false)
        }
    }

    /**
     * Created on first use with the host cast to PollVoteActivity, so this fragment must be hosted
     * by that activity.
     */
    val adapter: PollVoteAdapter by lazy {
        PollVoteAdapter(host as PollVoteActivity)
    }

    /**
     *  Views
     */

    override fun showLocationError() {
        hideLoading2()

        // Pressing the dialog button dismisses it and ends the activity with RESULT_OK through
        // showProgressBar.
        host?.showDialog(
                getString(R.string.create_event_dialog_error_location_title),
                getString(R.string.messenge_error_public_qr),
                object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        (host as PollVoteActivity).showProgressBar()
                    }
                })

    }

    override fun showSubmitSuccess(response: EventSubmitRegisResponse) {

        // The language preference picks English or Thai text. Title and message are
        // force-unwrapped below, so the chosen pair must be non-null.
        val title = when (UniversityPrefs.getInstance().isEnglish()) {
            true -> response.data.titleMsgEn
            false -> response.data.titleMsgTh
        }

        val message = when (UniversityPrefs.getInstance().isEnglish()) {
            true -> response.data.msgEn
            false -> response.data.msgTh
        }

        hideLoading2()
        // Dismissing this dialog ends the activity with RESULT_OK through showProgressBar.
        host?.showPollSubmitSuccess(title!!, message!!, object : MultiPurposeDialog.OnDismissListener {
            override fun onDismiss() {
                (host as PollVoteActivity).showProgressBar()
            }
        })
    }

    override fun showSubmitFinished(response: EventSubmitRegisResponse) {

        val title = when (UniversityPrefs.getInstance().isEnglish()) {
            true -> response.data.titleMsgEn
            false -> response.data.titleMsgTh
        }

        val message = when (UniversityPrefs.getInstance().isEnglish()) {
            true -> response.data.msgEn
            false -> response.data.msgTh
        }

        hideLoading2()
        // This button finishes the host directly, without setting a result here.
        host?.showDialog(title!!, message!!, object : MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                dialog.dismiss()
                (host as PollVoteActivity).finish()
            }
        })
    }

    fun setSubmitEnabled(submitEnabled: Boolean) {
        // The fragment's view must exist because it is force-unwrapped. The shown code calls this
        // only from onViewCreated and from the adapter's selection callback.
        RxView.enabled(view!!
                .find<Button>(ResourceIds.ViewIds.btn_poll_submit))
                .accept(submitEnabled)
    }

}
