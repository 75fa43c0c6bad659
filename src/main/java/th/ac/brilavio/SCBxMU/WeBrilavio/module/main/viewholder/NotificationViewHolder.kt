/*
 * Holds a notification row view and provides a Runnable that fills the row's description. When the
 * TextView already reports more than two lines, the Runnable caps it at two lines, disables it and
 * shows the show-more button; otherwise it hides the button. A swipe listener with no overrides is
 * also declared.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.main.viewholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.daimajia.swipe.SimpleSwipeListener

import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.NotificationV2

/**
 * Passing a null view throws a NullPointerException here.
 */
class NotificationViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    fun getItemView(): View {
        return itemView
    }

    class ExpandDescriptionTask(val view: View, val notification: NotificationV2) : Runnable {
        override fun run() {
            // lineCount comes from the TextView's current layout and is 0 before any layout. The
            // check therefore measures the text laid out before this run replaces it.
            if (view.findViewById<TextView>(ResourceIds.ViewIds.tv_noti_description).lineCount > 2){
                // Type 3 shows only the description; every other type appends a space and linkUrl.
                view.findViewById<TextView>(ResourceIds.ViewIds.tv_noti_description).text = if (notification.notiType == 3) notification.eventDescription
                else notification.eventDescription + " " + notification.linkUrl
                view.findViewById<TextView>(ResourceIds.ViewIds.tv_noti_description).maxLines = 2
                view.findViewById<TextView>(ResourceIds.ViewIds.tv_noti_description).isEnabled = false
                view.findViewById<ImageButton>(ResourceIds.ViewIds.imb_show_more).visibility = View.VISIBLE
            }else{
                view.findViewById<TextView>(ResourceIds.ViewIds.tv_noti_description).text = if (notification.notiType == 3) notification.eventDescription
                else notification.eventDescription + " " + notification.linkUrl
                // This branch leaves the maxLines and enabled state from any earlier run
                // unchanged.
                view.findViewById<ImageButton>(ResourceIds.ViewIds.imb_show_more).visibility = View.GONE
            }

        }
    }

    class NoOpSwipeListener : SimpleSwipeListener()
}
