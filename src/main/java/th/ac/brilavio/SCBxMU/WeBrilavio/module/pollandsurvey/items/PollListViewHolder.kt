/*
 * Holds a poll list row and, when that row is selected, loads the poll's details from the server
 * and hands them to the callback given at construction. The companion fetch reads the timestamp,
 * device id and two stored tokens from preferences and sends them with the poll id to the
 * poll-and-survey API. The inner consumer ties these together. It shows a progress indicator, logs
 * an analytics event and subscribes to the fetch on the main thread. It then hides the progress
 * indicator and either forwards the data with the poll's English type name or shows an error
 * dialog.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.items

import android.support.v7.widget.RecyclerView
import android.view.View

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.UniversityHttpManager
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Poll
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfo
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.AppContextHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityAnalyticUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollListViewHolder(itemView: View?, val callback: (PollSurveyInfoData, String) -> Unit) : RecyclerView.ViewHolder(itemView!!) {

    fun getItemView(): View {
        return itemView
    }

    companion object {
        /**
         * Credentials are read at call time, so each request uses whatever values are stored at
         * that moment. pollId must not be null, and the application context must already be set.
         */
        fun fetchPollInfo(pollId: Int?): Observable<PollSurveyInfo> {
            val timestamp = UniversityPrefs.getInstance().currentTimestamp()
            val context = AppContextHolder.instance.context!!
            val androidId = UniversityPrefs.getInstance().getAndroidId(context)
            val userToken = UniversityPrefs.getInstance().userToken2
            val xAuthorization = UniversityPrefs.getInstance().xAuthorization2

            return UniversityHttpManager.getInstance().pollAndSurveyApi!!.getPollInfo(androidId, "MU", "001", timestamp, userToken,
                    xAuthorization, pollId!!)
        }
    }

    /**
     * Takes any event value, so it can be subscribed to a click stream; the value it receives is
     * ignored.
     */
    inner class PollSelectConsumer<in T : Any>(private val poll: Poll, private val activity: PollandSurveyActivity) : Consumer<Any> {
        override fun accept(t: Any) {
            activity.showProgress3()
            UniversityAnalyticUtils.getInstance().logEvent("PollAndSurvey_select",null)
            fetchPollInfo(poll.pollId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<PollSurveyInfo> {
                        override fun accept(info: PollSurveyInfo) {
                            activity.hideProgress()
                            callback(info.data, poll.pollTypeNameEn.toString())
                        }

                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable) {
                            activity.hideProgress()
                            activity.showDialog(
                                    activity.getString(R.string.common_sorry_university),
                                    activity.getString(R.string.messenge_error_public_qr),
                                    DismissDialogCallback
                            )
                        }
                    })
        }
    }
}
