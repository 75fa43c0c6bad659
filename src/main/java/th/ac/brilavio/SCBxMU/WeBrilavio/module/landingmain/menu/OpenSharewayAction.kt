package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import android.os.Bundle
import android.widget.FrameLayout
import th.ac.brilavio.SCBxMU.WeBrilavio.ResourceIds
import th.ac.brilavio.SCBxMU.WeBrilavio.module.shareway.view.SharewayFragment

class OpenSharewayAction(private val handler: MenuClickHandler) : () -> Unit {
    
    override fun invoke() {
        val activity = handler.fragment.activityMain
        // The fragment is added, not replaced, into the content container under the tag
        // "SharewayFragment". The arguments bundle is left empty.
        activity.supportFragmentManager.a().apply {
            a(
                (activity.findCachedViewById(ResourceIds.Id.content_container) as FrameLayout).id,
                SharewayFragment().apply { arguments = Bundle() },
                "SharewayFragment"
            )
            // Commits the transaction that was built above.
            e()
        }
    }
}
