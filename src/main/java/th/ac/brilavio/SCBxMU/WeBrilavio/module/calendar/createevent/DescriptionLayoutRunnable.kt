/*
 * Runs after the description has been laid out and sets its collapsed look. More than two lines
 * are clipped to two, the text view is disabled, the link is hidden and the read-more row is
 * shown; otherwise the link follows webUrl and read-more stays hidden.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.createevent

import android.view.View
import th.ac.brilavio.SCBxMU.WeBrilavio.base2.requireView
import android.widget.LinearLayout
import android.widget.TextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R

class DescriptionLayoutRunnable(var fragment: CalendarInviteFragment) : Runnable{
    override fun run() {
        // For example, a five-line description ends up showing two lines plus read-more, while a
        // two-line one is left whole.
        if (fragment.requireView().findViewById<TextView>(R.id.tv_desc).lineCount > 2) {
            fragment.requireView().findViewById<TextView>(R.id.tv_desc).maxLines = 2
            fragment.requireView().findViewById<TextView>(R.id.tv_desc).isEnabled = false
            fragment.requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_desc_read_more).visibility = View.VISIBLE
        } else {
            if(fragment.webUrl.isEmpty()){
                fragment.requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
            }
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_desc_read_more).visibility = View.GONE
        }
    }
}
