/*
 * Holder with no behaviour of its own; itemView must not be null. Its nested consumer fits Rx
 * subscriptions: it ignores each emitted value and runs the stored action with the setting
 * captured at construction.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.CategoryIncidentReportSetting

class HeaderReportHolder(itemView: View?):RecyclerView.ViewHolder(itemView!!) {
    class ReportSettingConsumer<T: Any?>(private val setting:CategoryIncidentReportSetting,
                                         private val action:(CategoryIncidentReportSetting) -> Unit)
        : Consumer<Any?> {
        /**
         * The emitted value o is discarded, so every emission gives the same call with the same
         * setting.
         */
        override fun accept(o: Any?) {
            action.invoke(setting)
        }
    }

}
