/*
 * Rx mapper that builds a new list of contact models from a list of invitee requests, one contact
 * per invitee and in the same order, copying the email, user id, name and url of each.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import io.reactivex.functions.Function
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest
import th.ac.brilavio.SCBxMU.WeBrilavio.realm.KUContactRealmModel

internal object InviteeToContactMapper : Function<List<InviteesRequest>, ArrayList<KUContactRealmModel>> {

    override fun apply(t: List<InviteesRequest>): ArrayList<KUContactRealmModel> {

        val inviteeList: List<InviteesRequest> = t

        return ArrayList<KUContactRealmModel>().apply {
            for (i in 0 until inviteeList.size) {
                val contact = KUContactRealmModel()

                // A null email, name or url becomes an empty string, while userId is copied as it
                // is.
                contact.contactEmail = inviteeList[i].email ?: ""
                contact.contactID = inviteeList[i].userId
                contact.name = inviteeList[i].name ?: ""
                contact.url = inviteeList[i].url ?: ""

                add(contact)
            }
        }
    }

}
