/*
 * Chooses how a tile opens: an empty ssoUrl sends its MenuData to the activity's deep link
 * handler, and any other value, null included, goes through the fragment's SSO handling.
 */
package th.ac.brilavio.SCBxMU.WeBrilavio.module.landingmain.menu

import th.ac.brilavio.SCBxMU.WeBrilavio.httpmanager.response.MenuData

class HandleSsoMenuAction(
    private val handler: MenuClickHandler,
    private val data: MenuData
) : () -> Unit {
    
    override fun invoke() {
        if (data.ssoUrl == "") {
            handler.fragment.activityMain.openDeepLink(data)
        } else {
            DirectMainFragment.handleSsoMenu(handler.fragment, data)
        }
    }
}
