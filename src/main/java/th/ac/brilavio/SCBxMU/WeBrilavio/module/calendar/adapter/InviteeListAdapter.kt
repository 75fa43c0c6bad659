/*
 * Shows a ShowInviteeAllActivity's invitees in a RecyclerView, one swipe-reveal row per
 * InviteeStatus. Binding a row sets its status frame through bindTypeInvite, loads the avatar with
 * Glide, and locks or unlocks the row's swipe according to singleSwipeOnly. Tapping the delete
 * button hands the position and invitee to onInviteeDelete, then removes that entry from
 * inviteeList and notifies the adapter. inviteeList must be set before any row is bound, because
 * binding dereferences it with !!.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.show_invitee_all_item.view.*
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity.ShowInviteeAllActivity
import th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.event.InviteeViewHolder

class InviteeListAdapter(private val activityMain: ShowInviteeAllActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps each row's swipe state under a string key, so the state follows the key
     * "mememe"+position rather than the recycled view.
     */
    val viewBinder = com.chauthai.swipereveallayout.ViewBinderHelper()

    var inviteeList : ArrayList<InviteeStatus>? = null
    /**
     * Receives the row position and the invitee while that invitee is still in inviteeList.
     */
    var onInviteeDelete : ((Int, InviteeStatus) -> Unit)? = null
    /**
     * True unlocks swiping on every bound row; false locks it.
     */
    var singleSwipeOnly : Boolean = false

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return inviteeList?.size ?: 0
    }



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is InviteeViewHolder){
            // Rows 0 and 1 are keyed "mememe0" and "mememe1".
            viewBinder.bind(holder.itemView.swipe_layout, "mememe"+position)
           bindTypeInvite(activityMain, inviteeList!!.get(position), holder)

            Glide.with(activityMain)
                    .load(inviteeList!!.get(position).profileImageUrl)
                    .apply(
                            RequestOptions()
                                    .placeholder(R.drawable.ic_avatar_invitee)
                                    .error(R.drawable.ic_avatar_invitee)
                    )
                    .into(holder.itemView.imv_avatar_invitee)

            if(singleSwipeOnly)
                viewBinder.unlockSwipe("mememe"+position)
            else
                viewBinder.lockSwipe(*arrayOf("mememe"+position))


            // delete button: notify the listener, then drop the row from the list
            RxView.clicks(holder.itemView.rootView.imv_invitee_delete)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .doOnError { it.printStackTrace() }
                    .subscribe {

                        // Locks the row's swipe before the entry is removed from the list.
                        viewBinder.lockSwipe("mememe"+position)
                        // Any exception thrown by the listener goes to the error handler and is
                        // printed, and the removal below still runs.
                        Observable.just(onInviteeDelete)
                                .subscribe({
                                    // Runs before removeAt, so the invitee read here is the one at
                                    // the tapped position.
                                    it!!.invoke(position,inviteeList!!.get(position))
                                }, { it.printStackTrace() })
                        inviteeList!!.removeAt(position)

                        notifyItemRemoved(inviteeList!!.size)
                        // Asks the rows from position onward to rebind, which refreshes the
                        // position their click handlers and swipe keys captured.
                        notifyItemRangeChanged(position,inviteeList!!.size)

                    }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        var view = LayoutInflater.from(parent.getContext()).inflate(R.layout.show_invitee_all_item, parent, false)
        return InviteeViewHolder(view)
    }




    // shows the frame matching the invitee's reply status
    private fun bindTypeInvite(activity:ShowInviteeAllActivity,invite : InviteeStatus,holder:InviteeViewHolder){

        // A status other than "P", "A", "D" or "M" matches no branch, so neither the frame image
        // nor bindInvitee is set by this call.
        when(invite.status ){

            "P" ->
            {
                Glide.with(activity)
                        .load(R.drawable.ic_calendar_pending)
                        .into(holder.itemView.imv_frame_of_avatar)
                holder.bindInvitee(invite)
            }
            "A" ->{

                Glide.with(activity)
                        .load(R.drawable.ic_calendar_accepted)
                        .into(holder.itemView.imv_frame_of_avatar)

                holder.bindInvitee(invite)
            }

            "D"->{
                Glide.with(activity)
                        .load(R.drawable.ic_calendar_declined)
                        .into(holder.itemView.imv_frame_of_avatar)
                holder.bindInvitee(invite)

            }

            "M"->{
                Glide.with(activity)
                        .load(R.drawable.ic_calendar_maybe)
                        .into(holder.itemView.imv_frame_of_avatar)
                holder.bindInvitee(invite)
            }

        }


    }



}
