/*
 * Fills one invitee row in a RecyclerView with either the invitee's e-mail or a full name built
 * from their details.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.event

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding2.widget.RxTextView
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class InviteeViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!){

    fun bindInvitee(inviteeStatus: InviteeStatus){
        // bind name; invitees without a Thai first name are shown by e-mail
        if (inviteeStatus.firstNameTh.isNullOrBlank()){
            // The e-mail is pushed through the RxTextView text consumer, which sets the TextView
            // text directly.
            RxTextView.text(itemView.findViewById<TextView>(R.id.tv_name_of_invitee) as TextView).accept(inviteeStatus.email)
        }else{
            // The displayed name comes from UniversityPrefs.getInviteeFullName, which receives the
            // whole InviteeStatus.
            RxTextView.text(itemView.findViewById<TextView>(R.id.tv_name_of_invitee)).accept(UniversityPrefs.getInstance().getInviteeFullName(inviteeStatus))
        }
    }
}
