/*
 * Lists the reply messages for a report, one row per entry in messages, each showing the message
 * text and when it was created. messages is assigned from outside, and a null value shows no rows.
 * The date text is built through UniversityFormatorUtils and depends on the language chosen in
 * UniversityPrefs.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.report.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.ReplyMessage
import th.ac.brilavio.SCBxMU.WeBrilavio.module.report.holder.SectionReportHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var messages: ArrayList<ReplyMessage>? = null

    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionReportHolder)
            holder.itemView.apply {
                val model = messages?.get(position)
                val textMessage = findViewById<TextView>(ResourceIds.ViewIds.tv_text_message)
                // createdAt below is turned into text with toString, so a null value reaches the
                // formatter as the string "null".
                RxTextView.text(textMessage).accept(model?.message)

                // English shows only formatDateTimeAmPm; the other language appends formatTimeAmPm
                // to the same value, after a space.
                if (UniversityPrefs.getInstance().isEnglish()) {
                    val textMessageDate = findViewById<TextView>(ResourceIds.ViewIds.tv_message_date)
                    RxTextView.text(textMessageDate)
                            .accept(UniversityFormatorUtils.getInstance().formatDateTimeAmPm(model?.createdAt.toString()))
                }
                else {
                    val textMessageDate = findViewById<TextView>(ResourceIds.ViewIds.tv_message_date)
                    RxTextView.text(textMessageDate)
                            .accept(UniversityFormatorUtils.getInstance().formatDateTimeAmPm(model?.createdAt.toString()) +
                                    " " + UniversityFormatorUtils.getInstance().formatTimeAmPm(model?.createdAt.toString()))
                }
            }
    }

    /**
     * Every row uses the same layout and SectionReportHolder, whatever the second argument is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        return SectionReportHolder(LayoutInflater.from(parent.context).inflate(R.layout.report_messenger_list, parent, false))
    }
}
