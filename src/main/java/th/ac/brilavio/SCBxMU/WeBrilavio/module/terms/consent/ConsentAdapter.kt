/*
 * Shows each consent topic of a Consent as one list row: the topic title in the app's current
 * language plus one checkbox per choice. Tapping a checkbox flips that choice's isSelected flag
 * inside consentData, so the selections live in that model object and not in the views.
 * consentData has to be assigned before the RecyclerView asks for the item count.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.consent

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.jakewharton.rxbinding2.widget.RxTextView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Consent
import th.ac.brilavio.SCBxMU.WeBrilavio.module.terms.holder.ConsentViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class ConsentAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount reads this directly, so reading it before assignment throws
     * UninitializedPropertyAccessException; clicks in onBindViewHolder change its choices in
     * place.
     */
    lateinit var consentData: Consent
    override fun getItemCount(): Int {
        return consentData.consentTopics.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ConsentViewHolder){
            val item = consentData.consentTopics[position]

            with(holder.itemView){
                // Turns dp into pixels, and the added 0.5 makes the later toInt round rather than
                // truncate: at density 2.0, 6 dp gives 12.5, which becomes 12 px, and 2 dp gives
                // 4.5, which becomes 4 px.
                val dpPadding = 6f * resources.displayMetrics.density + 0.5f
                val touchSlop = 2f * resources.displayMetrics.density + 0.5f
                val paddingLeft = dpPadding.toInt()
                val paddingTop = dpPadding.toInt()
                val paddingRight = dpPadding.toInt()
                // Only the bottom uses the smaller 2 dp value, so the checkboxes sit closer
                // together vertically than horizontally.
                val paddingBottom = touchSlop.toInt()

                val label: TextView = findViewById(ResourceIds.ViewIds.tv_consent)
                RxTextView.text(label).accept(if(UniversityPrefs.instance.isLangEng) item.topicEn
                else item.topicTh)

                // Rows are recycled, so the container is emptied first; otherwise a rebound row
                // would keep the checkboxes of its previous topic and add the new ones after them.
                holder.itemView.findViewById<LinearLayout>(ResourceIds.ViewIds.checkbox_container).removeAllViews()
                (0..(item.consentChoices.count()-1)).forEach{i ->

                    val checkBox = CheckBox(context)

                    // Formatted acceptance time; computed but not shown
                    val textTitle = if(UniversityPrefs.instance.isLangEng)
                        UniversityFormatorUtils.instance.formatDateTimeAmPm(item.consentChoices[i].acceptedDTTM)
                    else "${UniversityFormatorUtils.instance.formatDateTimeAmPm(item.consentChoices[i].acceptedDTTM)} ${UniversityFormatorUtils.instance.formatTimeAmPm(item.consentChoices[i].acceptedDTTM)}"

                    // The starting mark comes from the model's isSelected, so a row that scrolls
                    // back into view shows the choices already made.
                    checkBox.setButtonDrawable(
                            (if(item.consentChoices[i].isSelected)context.getDrawable(R.drawable.ic_check_select_term)
                            else context.getDrawable(R.drawable.ic_uncheck_select_term))
                    )
                    checkBox.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                    // The choice text is parsed as HTML, so markup in choiceEn or choiceTh shows
                    // as styled text and not as literal tags.
                    RxTextView.text(checkBox).accept(Html.fromHtml(if(UniversityPrefs.instance.isLangEng)
                        item.consentChoices[i].choiceEn
                    else item.consentChoices[i].choiceTh))

                    // The visible mark is the drawable set here, and it is swapped in step with
                    // isSelected on each tap, so both change together. For example, a selected
                    // choice becomes unselected and shows the unchecked drawable.
                    checkBox.setOnClickListener {
                        if(item.consentChoices[i].isSelected){
                            checkBox.setButtonDrawable(context.getDrawable(R.drawable.ic_uncheck_select_term))
                            item.consentChoices[i].isSelected = false
                        }else {
                            checkBox.setButtonDrawable(context.getDrawable(R.drawable.ic_check_select_term))
                            item.consentChoices[i].isSelected = true
                        }
                        val message = "click fifa :${item.consentChoices[i].choiceId}"
                    }

                    // Checkboxes are appended in the same order as consentChoices.
                    holder.itemView.findViewById<LinearLayout>(ResourceIds.ViewIds.checkbox_container).addView(checkBox)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the layout params of the row resolve.
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.consent_list, parent, false)
        // onBindViewHolder binds only ConsentViewHolder instances, so this type must match.
        return ConsentViewHolder(mView)
    }

}
