/*
 * Rx mapper that returns its input list unchanged as an Iterable, so flatMapIterable can emit each
 * invitee of the list one by one.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.calendar.activity

import io.reactivex.functions.Function
import java.util.ArrayList
import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.requestmodel.InviteesRequest

internal object IdentityListMapper : Function<ArrayList<InviteesRequest>, Iterable<InviteesRequest>> {

    override fun apply(t: ArrayList<InviteesRequest>): Iterable<InviteesRequest> {
        return t
    }

}
