/*
 * Renders incident report history, one row per entry in dataHistory, with the title, creation
 * date, colored status and a throttled arrow tap. The date layout depends on the UniversityPrefs
 * short-date setting. That setting is read at bind time, so a change shows only when a row is
 * bound again. Arrow taps hand the report at the holder's current position to onItemClickListener.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import java.util.concurrent.TimeUnit

import io.reactivex.functions.Consumer

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.IncidentReports
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder.LoadingReportHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

class IncidentReportHistoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While this is null, arrow taps are ignored.
     */
    var onItemClickListener: ((data: IncidentReports) -> Unit)? = null

    /**
     * This must be assigned before the adapter is asked for its count, or the read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataHistory: ArrayList<IncidentReports>

    override fun getItemCount(): Int {
        return dataHistory.size
    }

    /**
     * The lint check is suppressed because the Disposable returned by subscribe below is not kept.
     */
    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LoadingReportHolder) {
            val mDataReport = dataHistory[position]

            holder.itemView.let {

                RxTextView.text(it.findViewById<TextView>(ResourceIds.ViewIds.tv_report_title)).also {
                    // The preference is read, but the title is shown the same way either way
                    UniversityPrefs.getInstance().isShortDateFormat()
                    it.accept(mDataReport.title)
                }

                // The short format shows formatDateTimeAmPm alone. Otherwise the formatTimeAmPm
                // result is appended after one space.
                if (UniversityPrefs.getInstance().isShortDateFormat()) {
                    RxTextView.text(it.findViewById<TextView>(ResourceIds.ViewIds.tv_report_history_date)).also {
                        it.accept(UniversityFormatorUtils.getInstance().formatDateTimeAmPm(mDataReport.createdDate))
                    }
                } else {
                    RxTextView.text(it.findViewById<TextView>(ResourceIds.ViewIds.tv_report_history_date)).also {
                        it.accept("${UniversityFormatorUtils.getInstance().formatDateTimeAmPm(mDataReport.createdDate)} ${UniversityFormatorUtils.getInstance().formatTimeAmPm(mDataReport.createdDate)}")
                    }
                }

                RxTextView.text(it.findViewById<TextView>(ResourceIds.ViewIds.tv_report_history_status)).also { statusText ->
                    statusText.accept(mDataReport.status)
                    // Matching is exact and case-sensitive. "Pending" gets the error color and
                    // "Processing" the calendar button color. Any other value, such as "pending"
                    // or "Done", gets the default directory color.
                    when (mDataReport.status) {
                        "Pending" -> {
                            it.findViewById<TextView>(ResourceIds.ViewIds.tv_report_history_status).setTextColor(android.support.v4.content.ContextCompat.getColor(it.context, R.color.color_error_message))
                        }
                        "Processing" -> {
                            it.findViewById<TextView>(ResourceIds.ViewIds.tv_report_history_status).setTextColor(android.support.v4.content.ContextCompat.getColor(it.context, R.color.color_button_event_calendar))
                        }
                        else -> {
                            it.findViewById<TextView>(ResourceIds.ViewIds.tv_report_history_status).setTextColor(android.support.v4.content.ContextCompat.getColor(it.context, R.color.color_default_directory_bottom))
                        }
                    }
                }

                // throttleFirst passes the first tap and drops any others in the next 500 ms, so
                // two taps 200 ms apart call the listener once.
                RxView.clicks(it.findViewById<AppCompatImageView>(ResourceIds.ViewIds.imv_report_history_arrow))
                        .throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(object: Consumer<Any> {
                            override fun accept(o: Any) {
                                onItemClickListener?.let { method ->
                                    val data = dataHistory[holder.adapterPosition]
                                    method.invoke(data)
                                }
                            }
                        })
            }

        }
    }

    /**
     * Every row uses one layout and one holder type, which the type check in onBindViewHolder
     * depends on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
                .inflate(R.layout.report_history_list, parent, false)
        return LoadingReportHolder(layoutInflater)
    }

}
