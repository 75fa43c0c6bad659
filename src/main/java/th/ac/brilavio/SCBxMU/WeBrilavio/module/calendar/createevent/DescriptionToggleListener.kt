/*
 * Toggles the event description between full and two-line views on each read-more tap, using the
 * fragment's descExpanded flag as its only state. Expanding lifts the line limit, lets the link
 * show when webUrl has an address, and switches the label and arrow to the hide form; collapsing
 * reverses that. The click value itself is ignored.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.support.v7.widget.AppCompatImageView
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import android.view.View
import android.widget.TextView
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.R

class DescriptionToggleListener constructor(private var fragment: CalendarInviteFragment) : Consumer<Any>{
    override fun accept(res: Any) {
        // descExpanded starts false, so the first tap expands.
        if (!fragment.descExpanded) {
            // Text is set again from the event on each toggle, so both branches show the same
            // description.
            fragment.requireView().findViewById<TextView>(R.id.tv_desc).text = fragment.event?.eventDesc
            fragment.requireView().findViewById<TextView>(R.id.tv_desc).maxLines = Int.MAX_VALUE
            if(fragment.webUrl.isEmpty()){
                fragment.requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
            }
            fragment.requireView().findViewById<TextView>(R.id.tv_desc_read_more).text =
                fragment.resources.getString(
                    R.string.desc_hide
                )
            fragment.requireView().findViewById<AppCompatImageView>(R.id.img_desc_read_more).background =
                fragment.resources.getDrawable(
                    R.drawable.desc_read_more_up
                )
            fragment.descExpanded = true
        } else {
            fragment.requireView().findViewById<TextView>(R.id.tv_desc).text = fragment.event?.eventDesc
            fragment.requireView().findViewById<TextView>(R.id.tv_desc).maxLines = 2
            // While collapsed the link is always hidden, matching DescriptionLayoutRunnable, so it
            // only appears once the full text is open.
            fragment.requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
            fragment.requireView().findViewById<TextView>(R.id.tv_desc_read_more).text =
                fragment.resources.getString(
                    R.string.desc_more
                )
            fragment.requireView().findViewById<AppCompatImageView>(R.id.img_desc_read_more).background =
                fragment.resources.getDrawable(
                    R.drawable.desc_read_more
                )
            fragment.descExpanded = false
        }
    }
}
