/*
 * Binds a poll's answer choices into RecyclerView rows, each showing the choice text in English or
 * Thai and an optional image clipped with rounded top corners. The shared answers list is the
 * model: each row's CheckBox and its drawable are read from an answer's isSelected flag. On a
 * row's first bind, selections listed in answerLists are restored into that model. Taps on the row
 * or on its CheckBox go through toggleAnswer, which flips the flag and passes the whole list to
 * onSelectionChanged before the row redraws itself from the model.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.adapter

import android.annotation.SuppressLint
import android.graphics.Outline
import android.os.Build
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.AnswerList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Answer
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyDetailActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.items.PollViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

/**
 * The answers list must be assigned before the RecyclerView asks for a count or binds a row,
 * because every access to it uses !!.
 */
class PollChoiceAdapter(private val activity: PollandSurveyDetailActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Used both as the corner radius in pixels and as how far the clip rectangle extends below the
     * image.
     */
    private val cornerRadius = 20f
    /**
     * Selection state lives on these Answer objects and is changed in place by restoring and by
     * toggleAnswer, so whoever owns this list sees the same flags.
     */
    var answers: ArrayList<Answer>? = null

    /**
     * Entries are matched to answers only by answerId, so their order does not matter.
     */
    var answerLists: List<AnswerList>? = null


    /**
     * Called with the full answers list rather than just the changed choice, after every toggle
     * and on every bind while answerLists is non-null.
     */
    var onSelectionChanged: ((ArrayList<Answer>) -> Unit)? = null

    private var selectedIndex: Int = -1

    /**
     * HashSet.add returns false for a position already present, so each position is restored from
     * answerLists at most once while this adapter exists.
     */
    private val restoredPositions = HashSet<Int>()

    override fun getItemCount(): Int {
        return answers!!.size
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is PollViewHolder) {
            val list = answers!![position]
            val view = holder.itemView
            RxTextView.text(view.findViewById<TextView>(ResourceIds.ViewIds.tv_choice)).accept(if (UniversityPrefs.getInstance().isEnglish) list.answerEn else list.answerTh)

            // A null URL throws here, while an empty one hides the image view.
            if (list.answerImageUrl!!.isNotEmpty()) {
                view.findViewById<ImageView>(ResourceIds.ViewIds.imv_choices).visibility = View.VISIBLE
                Glide.with(view.context).load(list.answerImageUrl).into(view.findViewById<ImageView>(ResourceIds.ViewIds.imv_choices))
            } else {
                view.findViewById<ImageView>(ResourceIds.ViewIds.imv_choices).visibility = View.GONE
            }

            // Outline clipping exists only from API 21, so on older devices the image is shown
            // unclipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Enable clipping using the outline property
                holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_choices).outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View?, outline: Outline?) {
                        if (outline != null) {
                            // For example, with a height of 100 and the radius of 20, the
                            // rectangle runs from 0 to 120, which puts its rounded bottom corners
                            // 20 pixels below the view.
                            val height = view!!.height
                            // Clip the view as a rounded rectangle reaching past the bottom edge, so only the top corners are rounded
                            outline.setRoundRect(0, 0, view.width, (height + cornerRadius).toInt(), cornerRadius)
                        }
                    }
                }
                holder.getItemView().findViewById<ImageView>(ResourceIds.ViewIds.imv_choices).clipToOutline = true
            }

            answerLists?.let { l ->
                for (datas in l) {
                    // A choice whose id appears in answerLists is marked selected in the model as
                    // well as on the CheckBox on its first bind only, so later binds follow the
                    // model. Only the first matching entry is needed, hence the break.
                    if (answers!![position].answerId == datas.answerId && restoredPositions.add(position)) {
                        holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isChecked = true
                        answers!![position].isSelected = true
                        break
                    }
                }
                // This runs on every bind while answerLists is set, even when no answer matched.
                onSelectionChanged?.let { it(answers!!) }
            }

            println("list!! : ${answers!![position].toString()} isSelected : ${answers!![position].isSelected}")
            // Recycled holders keep the previous row's CheckBox state, so it is reset from the
            // model on every bind.
            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isChecked = answers!![position].isSelected

            // The selected drawable is check_poll_survey_true, and the unselected one is
            // check_poll_survey_quiz.
            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).buttonDrawable = if (answers!![position].isSelected) activity.getDrawable(R.drawable.check_poll_survey_true) else activity.getDrawable(R.drawable.check_poll_survey_quiz)
            // throttleFirst passes the first click in each 500 ms window and drops the rest. The
            // position used is the one captured at bind time.
            RxView.clicks(holder.getItemView().findViewById<LinearLayout>(ResourceIds.ViewIds.ll_choice)).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(object : Consumer<Any> {
                        override fun accept(t: Any?) {
                            // The model is flipped first, and the CheckBox and drawable are then
                            // read back from it, so the view always shows the model's state.
                            toggleAnswer(this@PollChoiceAdapter, position)
                            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isChecked = answers!![position].isSelected
                            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).buttonDrawable = if (answers!![position].isSelected) activity.getDrawable(R.drawable.check_poll_survey_true) else activity.getDrawable(R.drawable.check_poll_survey_quiz)
                            // Disable clicking for subsequent rapid clicks
                            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isEnabled = false
                            // Enable clicking again after a delay (500 milliseconds)
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isEnabled = true
                                }
                            }, 500)
                        }
                    })

            // A CheckBox toggles itself when clicked, so the isChecked set below overwrites that
            // with the model's value to keep the two in step.
            RxView.clicks(holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice)).throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(object : Consumer<Any> {
                        override fun accept(t: Any?) {
                            toggleAnswer(this@PollChoiceAdapter, position)
                            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isChecked = answers!![position].isSelected
                            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).buttonDrawable = if (answers!![position].isSelected) activity.getDrawable(R.drawable.check_poll_survey_true) else activity.getDrawable(R.drawable.check_poll_survey_quiz)

                            // Disable clicking for subsequent rapid clicks
                            holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isEnabled = false
                            // Enable clicking again after a delay (500 milliseconds)
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    holder.getItemView().findViewById<CheckBox>(ResourceIds.ViewIds.cb_choice).isEnabled = true
                                }
                            }, 500)
                        }
                    })
        }
    }
    /**
     * The layout is inflated with attachToRoot false because the RecyclerView attaches the row
     * itself, and every row is a PollViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
             PollViewHolder(LayoutInflater.from(parent.context)
              .inflate(R.layout.poll_survey_list_choices, parent, false))


    /**
     * Only the given index is flipped and other answers are left unchanged, so several choices can
     * be selected at once. The adapter does not notify the RecyclerView, so callers update the
     * row's views themselves.
     */
    private fun toggleAnswer(adapter: PollChoiceAdapter, index: Int) {
      adapter.answers!![index].isSelected = !adapter.answers!![index].isSelected
        adapter.onSelectionChanged?.let { it(adapter.answers!!) }


    }
}
