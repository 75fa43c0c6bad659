/*
 * Shows each incident category as a tappable text row and passes the tapped category to the
 * callBack given to the constructor. Rows come straight from the categories list, and a null list
 * gives no rows. Each label follows the app language in UniversityPrefs, and taps are throttled
 * before they reach a HeaderReportHolder.ReportSettingConsumer built from the row's model and
 * callBack.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CategoryIncidentReportSetting
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder.HeaderReportHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class CategoryAdapter(
        private val categories: ArrayList<CategoryIncidentReportSetting>?,
        private val callBack: ((CategoryIncidentReportSetting) -> Unit))
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderReportHolder) {
            // categories is non-null here because, with a null list, getItemCount returns zero and
            // no row is ever bound.
            val model = categories!![position]
            holder.itemView.apply {
                findViewById<TextView>(ResourceIds.ViewIds.tv_rc_incident_category).text =
                        if (UniversityPrefs.getInstance().isEnglish()) model.categoryNameEN
                        else model.categoryNameTH
                // throttleFirst lets the first tap through and drops any further taps for 500 ms,
                // so a double tap yields one callback.
                RxView.clicks(findViewById<TextView>(ResourceIds.ViewIds.tv_rc_incident_category))
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(HeaderReportHolder.ReportSettingConsumer<Any>(model, callBack))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderReportHolder(LayoutInflater.from(parent.context).inflate(R.layout.rc_list_incident_category, parent, false))
    }
}
