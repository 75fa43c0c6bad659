/*
 * Shows invitee status types in a RecyclerView as rows with a label and a checkbox, passing the
 * row's item to itemClick when checked and to itemRemoveClick when unchecked. Each holder receives
 * the list and both callbacks when it is created. Binding takes the item at the position and
 * chooses nameEn or nameTh from the saved language code. It then sets the checkbox from isSelected
 * and installs a new change listener.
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
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatusType
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class InviteeStatusAdapter(private val invitees: ArrayList<InviteeStatusType>?,
                            private val itemClick: (InviteeStatusType?) -> Unit,
                            private val itemRemoveClick: (InviteeStatusType?) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list reports zero rows, so onBindViewHolder, which uses !! on the list, is never
        // reached when the list is null.
        return invitees?.size ?: 0
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holderItem = holder as InviteeStatusViewHolder
        val eachItemData = invitees!!.get(position)

        holderItem.itemView.run {
            val boldFont = Typeface.createFromAsset(context.assets, "helvetica/helvetica_neue_bold.ttf")
            val normalFont = Typeface.createFromAsset(context.assets, "helvetica/helvetica_neue.ttf")

            val locale = UniversityPrefs.instance.getCodeLang()
            // With code "en" the row shows nameEn, otherwise nameTh; either one falls back to the
            // text "null" when absent.
            val eventDesName: String = if (locale == "en") eachItemData?.nameEn
                    ?: "null" else eachItemData?.nameTh
                    ?: "null"

            eachItemData?.run {
                tv_item_list.text = eventDesName
                // Detaching the listener first means the isChecked assignment below, taken from
                // isSelected, cannot fire either callback through a listener left over from an
                // earlier bind of this recycled view.
                check_selected_view.setOnCheckedChangeListener(null)
                check_selected_view.isChecked = eachItemData.isSelected

                if (eachItemData.isSelected) {

                } else {

                }

                check_selected_view.setOnCheckedChangeListener { _, isChecked ->
                    check_selected_view.isChecked = isChecked
                    // Runs only for changes after binding: checked sends this row's item to
                    // itemClick, unchecked sends it to itemRemoveClick.
                    if (isChecked) holderItem.callBackClick(eachItemData) else holderItem.itemRemoveClick(eachItemData)
                }
            }
        }
    }

    override fun onCreateViewHolder(holderGroup: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return InviteeStatusViewHolder(LayoutInflater.from(holderGroup.context)
                .inflate(R.layout.common_dialog_list_check_box_layout, holderGroup, false), invitees, itemClick, itemRemoveClick)
    }


    class InviteeStatusViewHolder(itemView: View, private val currentInvitee: ArrayList<InviteeStatusType>?,
                                  val callBackClick: (InviteeStatusType?) -> Unit, val itemRemoveClick: (InviteeStatusType?) -> Unit) : RecyclerView.ViewHolder(itemView)
}
