/*
 * Passes a tile's MenuData to the fragment's menu detail handling, taking the fragment from the
 * click handler.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData

class ShowMenuDetailAction(
    private val handler: MenuClickHandler,
    private val data: MenuData
) : () -> Unit {
    
    override fun invoke() {
        DirectMainFragment.handleMenuDetail(handler.fragment, data)
    }
}
