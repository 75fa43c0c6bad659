/*
 * Shows phone numbers as a single-choice radio list and reports the chosen number through
 * itemSelected. selectedPosition starts at 0, so the first number is preselected. Tapping a radio
 * button moves selectedPosition and calls notifyDataSetChanged, so every row rebinds its checked
 * state.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.dialog.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds.ViewIds

class PhoneSelectorAdapter(private val phoneList:ArrayList<String>, val itemSelected: (String) -> Unit) : RecyclerView.Adapter<PhoneSelectorAdapter.PhoneViewHolder>() {
    private var selectedPosition = 0
    override fun getItemCount(): Int {
        return phoneList.size
    }

    override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(ViewIds.tv_phone_number).text = phoneList[position]
        holder.getItemView().findViewById<RadioButton>(ViewIds.rb_radio).isChecked = selectedPosition == position
        // Each bind reports the selected number again, so the callback fires with the first number
        // before any tap. An empty list is never bound, so index 0 is not read in that case.
        itemSelected.invoke(phoneList[selectedPosition])

        holder.getItemView().findViewById<RadioButton>(ViewIds.rb_radio).setOnClickListener {
            selectedPosition = position
            itemSelected.invoke(phoneList[position])
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder =
        PhoneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_selector_multi_call_item, parent, false))

    class PhoneViewHolder (itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun getItemView():View {
            return itemView
        }
    }
}
