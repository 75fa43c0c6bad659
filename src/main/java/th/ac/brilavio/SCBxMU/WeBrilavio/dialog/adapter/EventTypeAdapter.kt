/*
 * Lists event types in a RecyclerView as rows with a text label and a checkbox, and reports
 * checking a row to itemClick and unchecking it to itemRemoveClick. onCreateViewHolder passes the
 * list and both callbacks to each new holder. On bind, the adapter reads the item at the position
 * and picks the English or Thai name from the saved language code. It then sets the checkbox from
 * the item's isSelected flag before attaching a fresh change listener.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter

import android.graphics.Typeface
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.ArrayList
import kotlinx.android.synthetic.main.common_dialog_list_check_box_layout.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.EventTypeDes
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class EventTypeAdapter(private val eventTypes: ArrayList<EventTypeDes>?,
                        private val itemClick: (EventTypeDes) -> Unit,
                        private val itemRemoveClick: (EventTypeDes) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list must be non-null; a null list makes the !! throw a NullPointerException here and in
     * onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return eventTypes!!.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as EventTypeViewHolder
        val eachItemData = eventTypes!!.get(position)

        holderItem.itemView.run {
            val boldFont = Typeface.createFromAsset(context.assets, "helvetica/helvetica_neue_bold.ttf")
            val normalFont = Typeface.createFromAsset(context.assets, "helvetica/helvetica_neue.ttf")

            val locale = UniversityPrefs.instance.getCodeLang()
            // Code "en" picks nameEn and any other code picks nameTh; a missing name becomes the
            // text "null", so the row never shows an empty label for a present item.
            val eventDesName: String = if (locale == "en") eachItemData?.nameEn
                    ?: "null" else eachItemData?.nameTh
                    ?: "null"

            eachItemData?.run {
                tv_item_list.text = eventDesName
                // The previous listener is cleared before the checked state is set, so restoring it here
                // does not call back into the previous row's listener.
                check_selected_view.setOnCheckedChangeListener(null)
                check_selected_view.isChecked = eachItemData.isSelected

                if (eachItemData.isSelected) {

                } else {

                }

                // This listener only sees changes made after binding. Checking calls itemClick
                // with this row's item and unchecking calls itemRemoveClick; the listener itself
                // leaves the item's isSelected flag untouched.
                check_selected_view.setOnCheckedChangeListener { _, isChecked ->
                    check_selected_view.isChecked = isChecked
                    if (isChecked) holderItem.callBackClick(eachItemData) else holderItem.itemRemoveClick(eachItemData)
                }
            }
        }
    }

    override fun onCreateViewHolder(holderGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return EventTypeViewHolder(LayoutInflater.from(holderGroup.context)
                .inflate(R.layout.common_dialog_list_check_box_layout, holderGroup, false), eventTypes, itemClick, itemRemoveClick)
    }


    /**
     * Carries the callbacks that the checkbox listener set in onBindViewHolder invokes.
     */
    class EventTypeViewHolder(itemView: View, private val currentEvent: ArrayList<EventTypeDes>?,
                              val callBackClick: (EventTypeDes) -> Unit, val itemRemoveClick: (EventTypeDes) -> Unit) : RecyclerView.ViewHolder(itemView)
}
