/*
 * Binds a list of poll answers to rows of radio buttons with optional images, and keeps one choice
 * across them. Each answer's isSelected flag holds the model state, while selectedButton and
 * selectedPosition track the checked row's view and index. Binding, clicks and the restoring of an
 * earlier answer all update these together. Clicks on a row's image or radio button go through
 * selectChoice, and each selection or restore hands the whole list to onSelectionChanged.
 * previousAnswers only takes effect on binds that happen while no choice has been made.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.adapter

import android.annotation.SuppressLint
import android.graphics.Outline
import android.os.Build
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import com.bumptech.glide.Glide

import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.AnswerList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Answer
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.items.SurveyViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollChoiceAdapter2(private val activity: PollandSurveyDetailActivity)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var answers: ArrayList<Answer>? = null
    /**
     * Receives the full answers list, with its isSelected flags updated, after each click and
     * after a restore.
     */
    var onSelectionChanged: ((ArrayList<Answer>) -> Unit)? = null
    /**
     * Holds the radio view shown as checked, so it can be unchecked when another row is picked.
     * Because views are recycled, onBindViewHolder resets it.
     */
    private var selectedButton: AppCompatRadioButton? = null
    /**
     * Null means no choice has been made yet, and that also allows previousAnswers to be restored
     * during binding.
     */
    private var selectedPosition: Int? = null
    /**
     * Matched against each answer by answerId to pre-select a choice.
     */
    var previousAnswers: AnswerList? = null

    private var defaultPosition = -1

    /**
     * Serves both as the corner radius and as the extra height added below the image outline, in
     * pixels.
     */
    val cornerRadius = 20F

    /* ### Methods : Private ### */
    private fun selectChoice(itemView: View, position: Int) {
        // Picking the row that is already checked skips the state change, but the callback below
        // still fires.
        if (selectedButton != itemView.findViewById<AppCompatRadioButton>(ResourceIds.ViewIds.rb_choice)) {
            selectedButton?.isChecked = false
            itemView.findViewById<AppCompatRadioButton>(ResourceIds.ViewIds.rb_choice).isChecked = true
            selectedButton = itemView.findViewById(ResourceIds.ViewIds.rb_choice)
            // The old answer is cleared before the new one is marked, so re-selecting one position
            // never leaves it unselected.
            // Unselect previous
            selectedPosition?.let { answers!![it].isSelected = false }
            answers!![position].isSelected = true
            // Set current selected position
            selectedPosition = position
        }

        // Called even when the selection did not change.
        onSelectionChanged?.invoke(answers!!)

    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so the answers!! calls in binding only run once answers is
        // set.
        return answers?.size ?: 0
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates SurveyViewHolder, so every row passes this check.
        if (holder is SurveyViewHolder) {
            val choice = answers!![position]

            // The label follows the language preference: English text when it is set, Thai
            // otherwise.
            RxTextView.text(holder.itemView.findViewById<AppCompatRadioButton>(ResourceIds.ViewIds.rb_choice))
                    .accept(if (UniversityPrefs.getInstance().isEnglish()) choice.answerEn else choice.answerTh)

            // Check if poll has picture
            if (!choice.answerImageUrl.isNullOrEmpty()) {
                holder.itemView.findViewById<ImageView>(ResourceIds.ViewIds.imv_choices_radio).visibility = View.VISIBLE
                Glide.with(holder.itemView.context)
                        .load(choice.answerImageUrl)
                        .into(holder.itemView.findViewById<ImageView>(ResourceIds.ViewIds.imv_choices_radio))

            } else {
                // Hiding it resets recycled rows that showed an image for an earlier answer.
                holder.itemView.findViewById<ImageView>(ResourceIds.ViewIds.imv_choices_radio).visibility = View.GONE
            }

            // Extending the outline below the view keeps only the top corners rounded
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_choices_radio).outlineProvider = object : ViewOutlineProvider() {

                override fun getOutline(view: View?, outline: Outline?) {
                    // For example, a 100-pixel-high view gets a 120-pixel outline, so its bottom
                    // corners fall outside the visible area.
                    outline?.setRoundRect(0, 0, view!!.width, (view.height + cornerRadius).toInt(), cornerRadius)
                }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_choices_radio).clipToOutline = true


            val radio = holder.getItemView().findViewById<AppCompatRadioButton>(ResourceIds.ViewIds.rb_choice)
            // A null isSelected counts as unchecked.
            radio.isChecked = choice.isSelected == true
            // A recycled radio that now shows an unselected answer is dropped from selectedButton,
            // so a later pick does not uncheck a row that holds a different answer.
            if (choice.isSelected == true) selectedButton = radio else if (selectedButton == radio) selectedButton = null

            // Restore the previously selected answer
            if (previousAnswers != null && selectedPosition == null) {
                // Binding the restored answer's row here checks it and points selectedButton at
                // that row's radio button.
                if (answers!![position].answerId == previousAnswers?.answerId) {
                    answers!![position].isSelected = true

                    holder.getItemView().findViewById<AppCompatRadioButton>(ResourceIds.ViewIds.rb_choice).isChecked = true
                    selectedButton = holder.getItemView().findViewById(ResourceIds.ViewIds.rb_choice)
                }

                // Scans all answers, not only the bound row, so selectedPosition is set even when
                // the matching row is off screen. If ids repeat, every match is flagged and the
                // last one becomes selectedPosition.
                for (index in 0 until answers!!.size) {
                    if (answers!![index].answerId == previousAnswers!!.answerId) {
                        answers!![index].isSelected = true
                        selectedPosition = index
                    }
                }
                // Once a match sets selectedPosition, this block does not run again on later
                // binds.
                onSelectionChanged?.invoke(answers!!)
            }


            // throttleFirst lets the first click through and drops any others within 300 ms.
            RxView.clicks(holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_choices_radio))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(object : Consumer<Any> {
                        override fun accept(event: Any?) {
                            // adapterPosition is read at click time, so it reflects the row's
                            // current place rather than the position it was bound at.
                            selectChoice(holder.getItemView(), holder.adapterPosition)
                        }
                    })

            RxView.clicks(holder.getItemView().findViewById<AppCompatRadioButton>(ResourceIds.ViewIds.rb_choice))
                    .throttleFirst(300, TimeUnit.MILLISECONDS)
                    .subscribe(object : Consumer<Any> {
                        override fun accept(event: Any?) {
                            selectChoice(holder.getItemView(), holder.adapterPosition)
                        }
                    })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SurveyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.poll_survey_radio_choice,
                parent, false))
    }
}
