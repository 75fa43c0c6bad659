/*
 * Renders a mixed list of TypeWrapper items as four kinds of rows: term, title, data and total.
 * Each item's type code from 1 to 4 picks the layout and holder in onCreateViewHolder.
 * onBindViewHolder then casts the item to the model that matches that holder, so an item's type
 * code must agree with its class. Import aliases rename the models and holders, and binding reads
 * the fields those models actually have. Only data rows react to taps, passing their item and
 * onItemClick to the holder's click consumer.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter2

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.semester_list_data_item.view.*
import kotlinx.android.synthetic.main.semester_list_term_item.view.*
import kotlinx.android.synthetic.main.semester_list_title_item.view.*
import kotlinx.android.synthetic.main.semester_list_total_item.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.base.TypeWrapper
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.AvailabeCourse
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.activity.UniversityClassInfoActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.CourseSearchModel as SemesterListDataModelViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.StudentIdModel as SemesterListTermModelViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.TranscriptRequestModel as SemesterListTitleModelViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.model.PageNumberModel as SemesterTotalModelViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter.SubjectViewHolder as SemesterDataViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter.ScheduleViewHolder as SemesterTermViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter.ExamViewHolder as SemesterTitleViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.module.myclassinfo.adapter.NoticeViewHolder as SemesterTotalViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The adapter keeps the list it is given rather than a copy, so the owner must notify it after
 * adding or removing entries.
 */
class SemesterListAdapter(private val listBase: ArrayList<TypeWrapper>, private val activityMain: UniversityClassInfoActivity?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This handler is handed to each data row's click consumer at bind time, so a later change
     * only affects rows bound afterwards.
     */
    var onItemClick: ((AvailabeCourse) -> Unit)? = null

    override fun getItemCount(): Int {
        return listBase.size
    }

    /**
     * Returns the item's own code unchanged; for example, an item of type 3 gets a
     * semester_list_data_item row with a SemesterDataViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return listBase[position].type
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listBase[position]
        // Dispatch is by holder class, not by view type, and a holder matching none of the four
        // branches is left unbound.
        when (holder) {
            is SemesterTermViewHolder -> {
                // The cast throws ClassCastException if the item at a term position is not a
                // StudentIdModel, the class behind this alias.
                val term = item as SemesterListTermModelViewHolder
                holder.itemView.run {
                    tv_semester_term.text = term.studentId
                }
            }

            is SemesterTitleViewHolder -> {
                val title = item as SemesterListTitleModelViewHolder
                holder.itemView.run {
                    // Title rows fill the code, name and unit columns from studentId, birthDate
                    // and name, in that order.
                    tv_semester_title_code.text = title.studentId
                    tv_semester_title_name.text = title.birthDate
                    tv_semester_title_unit.text = title.name
                }
            }

            is SemesterDataViewHolder -> {
                val data = item as SemesterListDataModelViewHolder
                // The handler is copied before binding. It is passed with the holder and data to
                // SubjectClickConsumer, which receives the throttled click events.
                val onClick = onItemClick
                holder.itemView.let {
                    it.tv_semester_data_code.text = data.courseName
                    // "en" shows room in the name column, and every other language code shows
                    // instructor there.
                    if (UniversityPrefs.getInstance().codeLang == "en") {
                        it.tv_semester_data_name.text = data.room
                    } else {
                        it.tv_semester_data_name.text = data.instructor
                    }
                    // startHour is converted with toString before display, so the unit column
                    // shows its string form.
                    it.tv_semester_data_unit.text = data.startHour.toString()
                    // Ignore repeated taps within the throttle window
                    RxView.clicks(holder.itemView)
                            .throttleFirst(500, TimeUnit.MILLISECONDS)
                            .subscribe(SemesterDataViewHolder.SubjectClickConsumer<Any>(holder, data, onClick))
                }
            }

            is SemesterTotalViewHolder -> {
                val total = item as SemesterTotalModelViewHolder
                holder.itemView.let {
                    // The total row shows pageNumber converted to a string and has no click
                    // handling.
                    it.tv_semester_total_value.text = total.pageNumber.toString()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Codes 1, 2, 3 and 4 map to the term, title, data and total holders, using the codes that
        // getItemViewType returns.
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.semester_list_term_item, parent, false)
                SemesterTermViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.semester_list_title_item, parent, false)
                SemesterTitleViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.semester_list_data_item, parent, false)
                SemesterDataViewHolder(view)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.semester_list_total_item, parent, false)
                SemesterTotalViewHolder(view)
            }

            else -> {
                // Any other code ends with an exception, so every entry in listBase must report a
                // type from 1 to 4 before it is shown.
                throw NullPointerException("view type $viewType doesn't match with any existing order detail type")
            }
        }
    }
}
