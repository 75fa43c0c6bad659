package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.event

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.d.a.d.c_2
import th.ac.brilavio.SCBxMU.WeBrilavio.R
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.InviteeStatus
import th.ac.brilavio.SCBxMU.WeBrilavio.utils.UniversityPrefs

class InviteeViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!){

    fun bindInvitee(inviteeStatus: InviteeStatus){
        // bind name; invitees without a Thai first name are shown by e-mail
        if (inviteeStatus.firstNameTh.isNullOrBlank()){
            // The blank check covers null, empty and whitespace-only Thai names.
            c_2.b(itemView.findViewById<TextView>(R.id.tv_name_of_invitee) as TextView).a(inviteeStatus.email)
        }else{
            c_2.b(itemView.findViewById<TextView>(R.id.tv_name_of_invitee)).a(UniversityPrefs.getInstance().getInviteeFullName(inviteeStatus))
        }
    }
}
