/*
 * Binds a list of polls into RecyclerView cards, styling each one by its vote state and sending
 * clicks to the holder. The caller sets pollList and activity, and the adapter reads both on every
 * bind. Each card shows one of three looks: voted and done, open for voting, or expired. The
 * constructor callback reaches only the PollListViewHolder, created in onCreateViewHolder. Clicks
 * go to a consumer on that holder, which receives the poll and the activity.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.adapter

import android.graphics.Outline
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.MultiTransformation

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.poll_survey_list.view.*

import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.Poll
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.PollSurveyInfoData
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.PollandSurveyActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.pollandsurvey.items.PollListViewHolder
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityFormatorUtils
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class PollSurveyAdapter(private val mCallBackListPoll: (surveyInfo: PollSurveyInfoData, action: String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until the caller supplies data. getItemCount reports 0 for null, so no bind runs before
     * the list is set.
     */
    var pollList: List<Poll>? = null
    /**
     * Must be assigned before the first bind, because onBindViewHolder reads it for the click
     * consumer. Reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var activity: PollandSurveyActivity
    /**
     * Pixel radius for the image's rounded top corners, used by the outline provider in
     * onBindViewHolder.
     */
    val cornerRadius = 20.0f

    override fun getItemCount(): Int {
        pollList?.let {
            return it.size
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are kept out of reuse, so each bound card keeps the views and click subscription
        // made for its poll.
        holder.setIsRecyclable(false)
        if (holder is PollListViewHolder) {
            pollList!!.let {
                val pollHolder = holder
                val poll = it[position]
                val pollractivity = activity
                pollHolder.itemView.run {
                    val endIn = context.getString(R.string.poll_end_in)
                    // Only the code "en" selects the English title; every other language code
                    // shows the Thai one.
                    tv_poll_title.text = if (UniversityPrefs.getInstance().codeLang == "en") poll.pollTitleEn else poll.pollTitleTh
                    // A null end date is passed to the formatter as an empty string, not skipped.
                    com.jakewharton.rxbinding2.widget.RxTextView.text(tv_coming_soon).accept("$endIn ${UniversityFormatorUtils.getInstance().formatDate(poll.pollEndDate ?: "")}")
                    // "Done" look: the poll was voted and can still be voted. Any other pair, such
                    // as voted "Y" with can-vote "N", falls to the else branch.
                    if (poll.pollVotedStatus == "Y" && poll.pollCanVote == "Y") {
                        MultiTransformation(jp.wasabeef.glide.transformations.BlurTransformation())
                        Glide.with(context)
                                .load(poll.pollImageUrl)
                                .apply(RequestOptions().placeholder(R.drawable.bg_poll_default).error(R.drawable.bg_poll_default))
                                .into(findViewById<AppCompatImageView>(ResourceIds.ViewIds.imv_poll_survey))
                        findViewById<RelativeLayout>(ResourceIds.ViewIds.rl_card_event).setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_poll_success))
                        tv_poll_title.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_success_poll_list))
                        tv_poll_title.setTextColor(ContextCompat.getColor(context, R.color.bg_invitee_gray))
                        // Disabling the card means a finished poll no longer responds as
                        // clickable.
                        rl_card_event.isEnabled = false
                        imv_poll_date_film.visibility = View.VISIBLE
                        rl_end_date.visibility = View.GONE
                        imv_poll_done.visibility = View.VISIBLE
                    } else {
                        Glide.with(context)
                                .load(poll.pollImageUrl)
                                .apply(RequestOptions().placeholder(R.drawable.bg_poll_default).error(R.drawable.bg_poll_default))
                                .into(findViewById<AppCompatImageView>(ResourceIds.ViewIds.imv_poll_survey))

                        findViewById<RelativeLayout>(ResourceIds.ViewIds.rl_end_date).visibility = View.VISIBLE
                        imv_poll_date_film.visibility = View.GONE
                        tv_poll_title.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
                        rl_card_event.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.card_poll_and_survey))
                        tv_poll_title.setTextColor(ContextCompat.getColor(context, R.color.tv_poll_survey))
                        // Within the not-done branch, can-vote alone decides between an open card
                        // and an expired one.
                        if (poll.pollCanVote == "Y") {
                            rl_card_event.isEnabled = true
                            imv_poll_date.setImageResource(R.drawable.poll_end_event)
                        } else {
                            rl_card_event.isEnabled = false
                            imv_poll_date.setImageResource(R.drawable.poll_date_expired)
                        }
                        imv_poll_done.visibility = View.GONE
                    }
                }

                // throttleFirst lets through only the first click in each 5-second window. A
                // double tap opens the poll once.
                com.jakewharton.rxbinding2.view.RxView.clicks(pollHolder.itemView).throttleFirst(5000, TimeUnit.MILLISECONDS).subscribe(pollHolder.PollSelectConsumer<Any>(poll, pollractivity))
                // View outlines and clipToOutline need API 21. Older devices show square image
                // corners.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    // Only the top corners are rounded: the outline extends past the bottom edge by the radius
                    pollHolder.getItemView().imv_poll_survey.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View?, outline: Outline?) {
                            outline?.let {
                                view!!.let {
                                    // Example: a 200-pixel-tall image gets a 220-pixel rect with
                                    // radius 20, so only the two top corners show rounding.
                                    outline?.setRoundRect(0, 0, view.width, (view.height + (cornerRadius)).toInt(), cornerRadius)
                                }
                            }
                        }
                    }
                    // Clipping to the outline is what makes the rounded rect visible on the image.
                    pollHolder.getItemView().imv_poll_survey.clipToOutline = true
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself. viewType is
        // ignored, so every row uses this layout.
        return LayoutInflater.from(parent.context).inflate(R.layout.poll_survey_list, parent, false).let {
            PollListViewHolder(it, mCallBackListPoll)
        }
    }
}
