/*
 * Renders one consent topic as a row of check boxes and keeps each choice's acceptFlag in step
 * with its box's drawable, flipping between "Y" and "N" on each tap. bind2 rebuilds the boxes from
 * the topic's consentChoices and gives each one a ConsentClickListener keyed by the choice's
 * index. The listener writes straight into the shared Topic object, so the Topic passed in holds
 * the live consent state. Unchecking a choice that has consent text opens a warning dialog whose
 * Cancel button restores "Y". onChanged gets the topic and the holder's position after each
 * change.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.about.consent

import android.app.AlertDialog
import android.content.DialogInterface
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Choices
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Topic
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ConsentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Copy of the bound topic's choices, refilled on every bind; the click listener reads
     * topic.consentChoices instead, which matches because the list is copied in the same order.
     */
    private val choices = ArrayList<Choices>()

    /**
     * Shows the topic title in the current language and one check box per consent choice; the
     * check box's drawable shows the choice's acceptFlag and a tap goes to ConsentClickListener,
     * which reports the change through onItemClick. onItemBound hears of each bound topic.
     */
    fun bind2(topic: Topic, onItemClick: ((Topic, Int) -> Unit)?, onItemBound: ((Topic) -> Unit)?) {
        val english = UniversityPrefs.getInstance().isENG
        itemView.findViewById<TextView>(R.id.tv_consent).text = if (english) topic.topicEn else topic.topicTh
        val container = itemView.findViewById<LinearLayout>(R.id.checkbox_container)
        // Holders are recycled, so without clearing, boxes from an earlier topic would stay in the
        // row next to the new ones.
        container.removeAllViews()
        choices.clear()
        choices.addAll(topic.consentChoices)
        for (i in choices.indices) {
            val checkBox = CheckBox(itemView.context)
            // Any acceptFlag other than "Y", including null, starts the box unchecked.
            checkBox.buttonDrawable = itemView.context.getDrawable(
                    if (choices[i].acceptFlag == "Y") R.drawable.ic_check_select_term else R.drawable.ic_uncheck_select_term)
            // Choice text is parsed as HTML; a missing text in the chosen language shows an empty
            // label.
            checkBox.text = Html.fromHtml((if (english) choices[i].choiceEn else choices[i].choiceTh) ?: "")
            // Index i ties the box to topic.consentChoices[i]; no extra callback is passed.
            checkBox.setOnClickListener(ConsentClickListener(itemView, i, checkBox, this, topic, onItemClick, null))
            container.addView(checkBox)
        }
        onItemBound?.invoke(topic)
    }

    /**
     * Holds one box's row, choice index, check box and topic; the callback argument is never read
     * in onClick.
     */
    class ConsentClickListener(private val rowView: View,
                               private val position: Int,
                               private val checkBox: CheckBox,
                               private val holder: ConsentViewHolder,
                               private val topic: Topic,
                               private val onChanged: ((Topic, Int) -> Unit)?,
                               private val callback: ((it: Any) -> Unit)?) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Both consent texts equal to "" means a plain toggle with no dialog; a null text is
            // not "", so for example consTh = "" and consEn = null takes the dialog branch with an
            // empty English message.
            if (topic.consentChoices[position].consTh == "" && topic.consentChoices[position].consEn == "") {
                if (topic.consentChoices[position].acceptFlag == "Y") {
                    checkBox.buttonDrawable = rowView.context.getDrawable(R.drawable.ic_uncheck_select_term)
                    topic.consentChoices[position].acceptFlag = "N"

                } else {
                    checkBox.buttonDrawable = rowView.context.getDrawable(R.drawable.ic_check_select_term)
                    topic.consentChoices[position].acceptFlag = "Y"
                }
            } else {
                if (topic.consentChoices[position].acceptFlag == "Y") {
                    checkBox.buttonDrawable = rowView.context.getDrawable(R.drawable.ic_uncheck_select_term)
                    // The flag turns "N" before the dialog appears, so confirming only repeats the
                    // state already set.
                    topic.consentChoices[position].acceptFlag = "N"

                    val builder = AlertDialog.Builder(rowView.context)
                    // Back and outside taps are ignored, so the user must pick one of the two
                    // buttons.
                    builder.setCancelable(false)
                    var s = ""
                    var positiveButton = ""
                    var negativeButton = ""
                    if (UniversityPrefs.getInstance().isENG) {
                        s = topic.consentChoices[position].consEn ?: ""
                        positiveButton = "<font color='#007AFF'> Confirm </font>"
                        negativeButton = "<font color='#007AFF'> Cancel </font>"
                    } else {
                        s = topic.consentChoices[position].consTh ?: ""
                        positiveButton = "<font color='#007AFF'> ยืนยัน </font>"
                        negativeButton = "<font color='#007AFF'> ยกเลิก </font>"
                    }
                    val message = "<font color='#80000000'> $s </font>"
                    val title = "<font color='#000000'> Warning </font>"
                    builder.setTitle(Html.fromHtml(title))
                    builder.setMessage(Html.fromHtml(message))


                    //positive = yes
                    builder.setPositiveButton(Html.fromHtml(positiveButton), fun(dialog: DialogInterface, whichButton: Int) {
                        checkBox.buttonDrawable = rowView.context.getDrawable(R.drawable.ic_uncheck_select_term)
                        topic.consentChoices[position].acceptFlag = "N"
                        dialog.dismiss()
                    })

                    //negative = no
                    builder.setNegativeButton(Html.fromHtml(negativeButton), fun(dialog: DialogInterface, whichButton: Int) {
                        checkBox.buttonDrawable = rowView.context.getDrawable(R.drawable.ic_check_select_term)
                        topic.consentChoices[position].acceptFlag = "Y"
                        dialog.dismiss()
                        // The report at the end of onClick has already gone out with "N", so
                        // Cancel reports again after restoring "Y".
                        onChanged?.invoke(topic, holder.position)

                    })
                    val dialog = builder.create()
                    // show() does not wait for an answer, so the onChanged call below runs at once
                    // with the flag still "N".
                    dialog.show()
                } else {
                    checkBox.buttonDrawable = rowView.context.getDrawable(R.drawable.ic_check_select_term)
                    topic.consentChoices[position].acceptFlag = "Y"
                }
            }

            // Passes the holder's row position, not the choice index; both toggle branches and the
            // dialog branch report here.
            onChanged?.invoke(topic, holder.position)
        }
    }

}
