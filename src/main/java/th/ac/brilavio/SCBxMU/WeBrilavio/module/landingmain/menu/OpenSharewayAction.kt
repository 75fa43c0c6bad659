/*
 * Shows the Shareway screen by adding a SharewayFragment, tagged "SharewayFragment" and given
 * empty arguments, to the activity's content container.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.os.Bundle
import android.widget.FrameLayout
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.view.SharewayFragment

class OpenSharewayAction(private val handler: MenuClickHandler) : () -> Unit {
    
    override fun invoke() {
        val activity = handler.fragment.activityMain
        activity.supportFragmentManager.beginTransaction().apply {
            // add keeps whatever already sits in the container beneath the new fragment, and no
            // back stack entry is recorded.
            add(
                activity.findViewById<FrameLayout>(ResourceIds.ViewIds.content_container).id,
                SharewayFragment().apply { arguments = Bundle() },
                "SharewayFragment"
            )
            commit()
        }
    }
}
