/*
 * Reacts to the user's answer on whether they use the SCB app. It logs a "PAY_BY_SCB_select" event
 * with Y or N, then opens either the app's lifestyle landing link or its Play Store page.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.content.Intent
import android.net.Uri
import io.reactivex.functions.Consumer
import th.ac.brilavio.SCBxMU.WeBrilavio.constants.Keys.ParamKeys

class ScbAppSelectionHandler<T>(private val fragment: DirectMainFragment) : Consumer<T> {
    
    override fun accept(selection: T) {
        // Each emitted value must be a Boolean, whatever T is, or the cast throws.
        val isScbUser = selection as Boolean
        DirectMainFragment.trackEvent(
            "PAY_BY_SCB_select",
            hashMapOf(ParamKeys.isScbUser to if (isScbUser) "Y" else "N")
        )
        
        if (isScbUser) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("scbeasy://lifestylelanding")
                // These flags make the target open in a new task, with that task's existing
                // activities cleared.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            fragment.context!!.startActivity(intent)
        } else {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.scb.phone")
            )
            fragment.startActivity(intent)
        }
    }
}
