/*
 * Shows a poll's choices as checkbox rows and tracks which ones the user picks. In multi-select
 * mode, a tap flips that choice's isSelected flag in place. In single-select mode, the adapter
 * keeps one selectedPosition, redraws every row, and each bind rewrites the flags to match it.
 * After a change, the whole choice list is reported through onSelectionChanged. Row text is in
 * English or Thai according to the stored language setting and is darkened when its choice is
 * selected.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView

import java.util.ArrayList

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Choice
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.activity.PollVoteActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollvote.holder.PollVoteViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollVoteAdapter(private val activity: PollVoteActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var choices: ArrayList<Choice>? = null
    var multiSelect: Boolean = false
    /**
     * Index of the single chosen row in single-select mode; -1 means nothing is chosen. It is not
     * used when multiSelect is true.
     */
    var selectedPosition = -1

    /**
     * Receives the full choice list, not just the changed item. In single-select mode it fires
     * once per bound row, so a listener may be called several times in one redraw.
     */
    var onSelectionChanged: ((ArrayList<Choice>) -> Unit)? = null

    override fun getItemCount(): Int = choices?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PollVoteViewHolder) {
            RxTextView.text(holder.itemView.findViewById<TextView>(ResourceIds.ViewIds.tv_name_poll)).accept(if (UniversityPrefs.getInstance().isEnglish) choices!![position].choiceNameEn else choices!![position].choiceNameTh)

            if (multiSelect) {
                holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choose_poll).isChecked = choices!![position].isSelected
            } else {
                holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choose_poll).isChecked = (selectedPosition == position)
                // Writing the flag back keeps the Choice objects consistent with selectedPosition.
                // For example, moving the selection from row 0 to row 2 clears row 0's flag when
                // row 0 is rebound.
                choices!![position].isSelected = (selectedPosition == position)
                onSelectionChanged?.invoke(choices!!)
            }

            applyTextColor(choices!![position].isSelected, holder)
            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choose_poll).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (multiSelect) {
                        choices!![position].isSelected = !choices!![position].isSelected
                        onSelectionChanged?.invoke(choices!!)
                        applyTextColor(choices!![position].isSelected, holder)
                    } else {
                        // Tapping the already selected choice clears the selection
                        selectedPosition = if (selectedPosition != position) position else -1
                        // Redraws every row so that both the old and the new selection are updated
                        // through the bind logic above.
                        notifyDataSetChanged()
                    }
                }

            })
        }
    }

    private fun applyTextColor(selected: Boolean, holder: PollVoteViewHolder) {
        RxTextView
            .color(holder.getItemView().findViewById<TextView>(ResourceIds.ViewIds.tv_name_poll))
            .accept(ContextCompat.getColor(activity, if(selected) R.color.colorBlack else R.color.color_default_text_calendar))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.pull_vote_item, parent, false)
        return PollVoteViewHolder(v)
    }
}
